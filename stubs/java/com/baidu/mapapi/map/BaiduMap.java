/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. The map of a MapView: keeps its status, overlays, the
 * user's location and the listeners, and tells the status listener of every change.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	OnMapStatusChangeListener statusListener;
	OnMapClickListener clickListener;
	OnMarkerClickListener markerListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public final MapStatus getMapStatus() {
		return status;
	}

	public final void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	/** No animation is drawn: the change is made at once, as setMapStatus does. */
	public final void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	private void changeStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		MapStatus next = update.apply(status, width(), height());
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
		}
		moveTo(next);
		if (statusListener != null) {
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	/** Sets the status and tells the listener it changed (a step of a gesture or an update). */
	void moveTo(MapStatus next) {
		status = next;
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
		}
		view.invalidate();
	}

	int width() {
		return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
	}

	int height() {
		return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
	}

	public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public final Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlay.map = this;
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
	}

	/** Removes every overlay. */
	public final void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		view.invalidate();
	}

	List<Overlay> getOverlays() {
		return overlays;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public final boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public final void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public final MyLocationData getLocationData() {
		return myLocationData;
	}
}
