package com.android.clientengine.util;

import android.util.Log;

/**
 * Tagged log lines of the engine's map and post tasks.
 */
public class LogUtil {

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
