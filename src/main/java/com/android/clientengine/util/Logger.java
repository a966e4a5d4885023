package com.android.clientengine.util;

import android.content.Context;
import android.util.Log;

/**
 * Log lines of the engine: tagged by the caller's context class, by a tag, or under TAG.
 */
public class Logger {

	public static final String TAG = "ClientEngine";

	public static void infoByContext(Context context, String msg) {
		Log.i(context == null ? TAG : context.getClass().getSimpleName(), String.valueOf(msg));
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
