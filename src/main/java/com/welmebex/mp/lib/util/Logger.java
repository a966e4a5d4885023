package com.welmebex.mp.lib.util;

import android.util.Log;

/**
 * The SDK's log: every level goes to android.util.Log while logging is on.
 */
public class Logger {
	public static boolean enabled = true;

	public static void log(String tag, String msg) {
		if (enabled) Log.v(tag, String.valueOf(msg));
	}

	public static void write(String tag, String msg) {
		if (enabled) Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		if (enabled) Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		if (enabled) Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		if (enabled) Log.e(tag, String.valueOf(msg));
	}
}
