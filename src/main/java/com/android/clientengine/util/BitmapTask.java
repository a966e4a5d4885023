/*
 * Downloads a bitmap with BitmapLoader.downloadBitmap and sends it to the handler as message.obj
 * under the given what; obj is null when loading fails.
 */
package com.android.clientengine.util;

import android.os.Handler;
import android.os.Message;

class BitmapTask implements Runnable {

	private final int what;
	private final String url;
	private final Handler handler;

	BitmapTask(int what, String url, Handler handler) {
		this.what = what;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = Message.obtain();
		message.what = what;
		message.obj = BitmapLoader.downloadBitmap(url);
		handler.sendMessage(message);
	}
}
