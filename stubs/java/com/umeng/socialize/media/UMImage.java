/*
 * Stand-in for Umeng social sharing (com.umeng.socialize), which no registry serves. Only the
 * members the app calls (and the few a share manager needs to share); plain: no network. A picture to share, from a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final Context context;
	private final int resourceId;

	public UMImage(Context context, int resourceId) {
		this.context = context;
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
