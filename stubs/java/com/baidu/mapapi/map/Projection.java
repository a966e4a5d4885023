/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. Spherical Mercator: at zoom z the world is 256 * 2^z pixels wide.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

final class Projection {
	private Projection() {
	}

	/** x in [0,256) at zoom 0. */
	static double worldX(double longitude) {
		return (longitude + 180) / 360 * 256;
	}

	/** y in [0,256) at zoom 0, growing southwards. */
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
	}

	static double longitude(double worldX) {
		return worldX / 256 * 360 - 180;
	}

	static double latitude(double worldY) {
		double n = Math.PI - 2 * Math.PI * worldY / 256;
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

	/** Screen point of a position, for a view of the given size showing the status. */
	static double[] toScreen(MapStatus status, int width, int height, LatLng point) {
		double scale = Math.pow(2, status.zoom);
		return new double[] {
				width / 2.0 + (worldX(point.longitude) - worldX(status.target.longitude)) * scale,
				height / 2.0 + (worldY(point.latitude) - worldY(status.target.latitude)) * scale };
	}

	static LatLng fromScreen(MapStatus status, int width, int height, double x, double y) {
		double scale = Math.pow(2, status.zoom);
		return new LatLng(latitude(worldY(status.target.latitude) + (y - height / 2.0) / scale),
				longitude(worldX(status.target.longitude) + (x - width / 2.0) / scale));
	}
}
