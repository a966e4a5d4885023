/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. A change to the map status, applied by BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
	MapStatusUpdate() {
	}

	/** The status after this change, from the current one and the view size in pixels. */
	abstract MapStatus apply(MapStatus current, int width, int height);
}
