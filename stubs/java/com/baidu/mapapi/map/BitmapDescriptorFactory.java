/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	/** A copy of the bitmap, so the caller may recycle its own. */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDescriptor(bitmap.copy(Bitmap.Config.ARGB_8888, false), 0);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(null, resourceId);
	}
}
