package com.bradenia.dafy.c2c.util;

import android.util.Log;

/**
 * Tagged log lines of the app screens.
 */
public class LogUtils {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
