package com.welmebex.mp.lib.util;

import android.util.Log;

/**
 * Tagged log lines of the payment SDK.
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void write(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
