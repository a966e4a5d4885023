/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. A line through points (a route).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
	private final List<LatLng> points;

	Polyline(List<LatLng> points, int zIndex) {
		this.points = points;
		this.zIndex = zIndex;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
