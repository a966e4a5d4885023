/*
 * Stand-in for the route overlays of the Baidu map SDK (com.baidu.mapapi.overlayutil), which no
 * registry serves. Only the members the app calls. Lays a route on a BaiduMap: a marker at its start and
 * end and a line between them; zoomToSpan fits the route into the view.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay<L extends RouteLine<?>> implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private L line;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	RouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(L line) {
		this.line = line;
	}

	public final void addToMap() {
		removeFromMap();
		if (line == null) {
			return;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(line.getStarting().getLocation());
		points.add(line.getTerminal().getLocation());
		overlays.add(map.addOverlay(new PolylineOptions().points(points).zIndex(10)));
		overlays.add(map.addOverlay(new MarkerOptions().position(points.get(0)).title("起点").zIndex(10)));
		overlays.add(map.addOverlay(new MarkerOptions().position(points.get(1)).title("终点").zIndex(10)));
	}

	public final void removeFromMap() {
		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		overlays.clear();
	}

	public final void zoomToSpan() {
		if (line == null) {
			return;
		}
		LatLngBounds bounds = new LatLngBounds.Builder().include(line.getStarting().getLocation())
				.include(line.getTerminal().getLocation()).build();
		map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
	}

	/** A tap on the route's own markers is taken (nothing more to show); others pass on. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return overlays.contains(marker);
	}
}
