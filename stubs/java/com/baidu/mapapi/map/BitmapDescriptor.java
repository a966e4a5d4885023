/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. A marker picture: a bitmap, or a drawable resource read when first needed.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
	private Bitmap bitmap;
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	Bitmap getBitmap(Context context) {
		if (bitmap == null && resourceId != 0 && context != null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		}
		return bitmap;
	}

	public void recycle() {
		if (bitmap != null && resourceId != 0) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
