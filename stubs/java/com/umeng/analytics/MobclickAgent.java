/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no registry serves.
 * Only the members the app calls; plain: nothing is sent. Online parameters come from the
 * settings "c2c.umeng.<key>" (System properties); a key not set gives "".
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static boolean debugMode;
	private static int resumedPages;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** The parameters are read from the settings each time, so there is nothing to fetch. */
	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return System.getProperty("c2c.umeng." + key, "");
	}

	public static void onResume(Context context) {
		resumedPages++;
	}

	public static void onPause(Context context) {
		if (resumedPages > 0) {
			resumedPages--;
		}
	}
}
