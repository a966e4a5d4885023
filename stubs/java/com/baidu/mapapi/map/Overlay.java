/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. Something laid on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;
	int zIndex;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}

	public int getZIndex() {
		return zIndex;
	}
}
