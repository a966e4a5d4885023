/*
 * Stand-in for the inactivity timer of the QR scanner (the zxing "CaptureActivity" glue, not in
 * zxing core, which no registry serves). Only the members the scanner calls: the activity is
 * finished after five minutes without onActivity().
 */
package com.google.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public InactivityTimer(final Activity activity) {
		finish = new Runnable() {
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finish);
	}
}
