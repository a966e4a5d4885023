package com.android.clientengine.util;

import android.content.Context;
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
		Looper.prepare();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}

}
