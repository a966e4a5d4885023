/*
 * Shows a short toast with the given message; run posts the work to the main looper, so it can be
 * called from any thread, such as an executor worker.
 */
package com.android.clientengine.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

class ToastTask implements Runnable {

	private final Context context;
	private final String message;

	ToastTask(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
