/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. The map view draws no map; it holds the BaiduMap, a logo
 * place, zoom controls and a scale bar as children, pans on a drag (telling the status listener)
 * and passes a tap to the marker whose picture it hits, or else to the map click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private final View scaleView;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, (AttributeSet) null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 0: the map surface, 1: the logo, 2: the zoom controls, 3: the scale bar
		addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(new View(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.LEFT));
		ZoomControls zoomControls = new ZoomControls(context);
		zoomControls.setOnZoomInClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomIn()));
		zoomControls.setOnZoomOutClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomOut()));
		addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
		scaleView = new View(context);
		addView(scaleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.LEFT));
	}

	public final BaiduMap getMap() {
		return map;
	}

	public void showScaleControl(boolean show) {
		scaleView.setVisibility(show ? VISIBLE : GONE);
	}

	public void showZoomControls(boolean show) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ZoomControls) {
				getChildAt(i).setVisibility(show ? VISIBLE : GONE);
			}
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
				dragging = true;
				if (map.statusListener != null) {
					map.statusListener.onMapStatusChangeStart(map.getMapStatus());
				}
			}
			if (dragging) {
				pan(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				pan(event.getX() - lastX, event.getY() - lastY);
				dragging = false;
				if (map.statusListener != null) {
					map.statusListener.onMapStatusChangeFinish(map.getMapStatus());
				}
			} else {
				tap(event.getX(), event.getY());
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging && map.statusListener != null) {
				map.statusListener.onMapStatusChangeFinish(map.getMapStatus());
			}
			dragging = false;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** Moves the map with the finger: the point under it stays under it. */
	private void pan(float dx, float dy) {
		MapStatus status = map.getMapStatus();
		int w = map.width(), h = map.height();
		map.moveTo(new MapStatus(Projection.fromScreen(status, w, h, w / 2.0 - dx, h / 2.0 - dy), status.zoom));
	}

	private void tap(float x, float y) {
		MapStatus status = map.getMapStatus();
		int w = map.width(), h = map.height();
		if (map.markerListener != null) {
			List<Marker> markers = new ArrayList<Marker>();
			for (Overlay overlay : map.getOverlays()) {
				if (overlay instanceof Marker) {
					markers.add((Marker) overlay);
				}
			}
			// the top-most marker (highest z, then the last added) takes the tap
			Collections.reverse(markers);
			Collections.sort(markers, new Comparator<Marker>() {
				public int compare(Marker a, Marker b) {
					return b.getZIndex() - a.getZIndex();
				}
			});
			for (Marker marker : markers) {
				double[] p = Projection.toScreen(status, w, h, marker.getPosition());
				Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
				float half = icon == null ? 24 : icon.getWidth() / 2f;
				float height = icon == null ? 48 : icon.getHeight();
				// the picture stands on its position, centred above it
				if (x >= p[0] - half && x <= p[0] + half && y >= p[1] - height && y <= p[1]) {
					if (map.markerListener.onMarkerClick(marker)) {
						return;
					}
					break;
				}
			}
		}
		if (map.clickListener != null) {
			map.clickListener.onMapClick(Projection.fromScreen(status, w, h, x, y));
		}
	}
}
