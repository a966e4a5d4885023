package com.android.clientengine;

import android.app.Activity;
import android.graphics.Color;

/**
 * The engine's shared state. C2cApp is the application; this only holds what the engine's parts
 * read and write between them. currentActivity is set by the engine's activities as they come up.
 */
public class ClientApp {
	/** The engine activity in front, used as the Context of the engine's helpers. */
	public static Activity currentActivity;
	/** URL of the APK offered by the version check (strFrameworkURL). */
	public static String apkDownloadUrl;
	/** URL of the HTML bundle zip offered by the version check (strHTMLURL). */
	public static String bundleZipUrl;
	/** True once the pages have been started (init ran), so an update must not restart them. */
	public static boolean isFirstRun;
	/** False while a new window is opening, true once it is shown. */
	public static boolean isOnline;
	public static boolean isTestMode;
	public static boolean isDemoMode;
	public static int redColor = Color.RED;
	public static int grayColor = Color.GRAY;
}
