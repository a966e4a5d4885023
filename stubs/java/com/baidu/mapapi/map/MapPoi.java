/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. A named place of the base map (this stand-in's map has none, so none is ever tapped).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
	private final String name;
	private final LatLng position;

	MapPoi(String name, LatLng position) {
		this.name = name;
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public LatLng getPosition() {
		return position;
	}
}
