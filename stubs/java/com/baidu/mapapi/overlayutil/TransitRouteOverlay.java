/*
 * Stand-in for the route overlays of the Baidu map SDK (com.baidu.mapapi.overlayutil), which no
 * registry serves. Only the members the app calls.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {
	public TransitRouteOverlay(BaiduMap map) {
		super(map);
	}
}
