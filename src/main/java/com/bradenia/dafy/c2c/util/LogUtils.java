package com.bradenia.dafy.c2c.util;

import android.content.Context;
import android.util.Log;

/**
 * Tagged log lines of the app screens, and those of the app core: untagged ones go under TAG, a
 * context gives its class name as tag.
 */
public class LogUtils {

	public static final String TAG = "C2C";

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(Context context, String msg) {
		Log.i(context == null ? TAG : context.getClass().getSimpleName(), String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void print(String msg) {
		System.out.println(msg);
	}
}
