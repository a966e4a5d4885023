package com.android.clientengine.ui;

import com.android.clientengine.util.BitmapLoader;

/** Loads the user's avatar off the main thread and hands it to the screen's handler. */
class BitmapLoadRunnable implements Runnable {
	final LoginGesturePasswordActivity activity;
	private final String url;

	BitmapLoadRunnable(LoginGesturePasswordActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		activity.photoBitmap = BitmapLoader.downloadBitmap(url);
		activity.handler.sendEmptyMessage(GestureMessageHandler.MSG_PHOTO_LOADED);
	}
}
