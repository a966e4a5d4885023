/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. A point marker; the map view tells the marker listener when a tap hits its picture.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private LatLng position;
	private BitmapDescriptor icon;
	private String title;

	Marker(LatLng position, BitmapDescriptor icon, String title, int zIndex) {
		this.position = position;
		this.icon = icon;
		this.title = title;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
