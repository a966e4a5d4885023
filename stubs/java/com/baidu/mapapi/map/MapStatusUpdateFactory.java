/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. Builds map status changes.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate zoomTo(final float zoom) {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus current, int width, int height) {
				return new MapStatus(current.target, zoom);
			}
		};
	}

	public static MapStatusUpdate zoomIn() {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus current, int width, int height) {
				return new MapStatus(current.target, current.zoom + 1);
			}
		};
	}

	public static MapStatusUpdate zoomOut() {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus current, int width, int height) {
				return new MapStatus(current.target, current.zoom - 1);
			}
		};
	}

	public static MapStatusUpdate newLatLng(final LatLng target) {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus current, int width, int height) {
				return new MapStatus(target, current.zoom);
			}
		};
	}

	/** Centres the box and takes the largest zoom at which it fits the view. */
	public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus current, int width, int height) {
				double dx = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
				double dy = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
				float zoom = MapStatus.MAX_ZOOM;
				if (dx > 0 || dy > 0) {
					double scale = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
					zoom = (float) Math.floor(Math.log(scale) / Math.log(2));
				}
				return new MapStatus(bounds.getCenter(), zoom);
			}
		};
	}
}
