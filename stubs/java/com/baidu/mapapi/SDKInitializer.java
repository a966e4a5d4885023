/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network, no map tiles. Keeps the application context for the other stand-in pieces.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	public static void initialize(Context appContext) {
		context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
	}

	/** The context given to initialize (null before); used by the geocoder stand-in. */
	public static Context getContext() {
		return context;
	}
}
