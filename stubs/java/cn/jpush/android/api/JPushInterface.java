/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface), which no registry
 * serves. Only the members the app calls; plain: no push server, so no message ever arrives.
 * It keeps whether push is initialised and stopped; the constants name the broadcasts and extras
 * a push receiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

	private static boolean debugMode;
	private static boolean initialized;
	private static boolean stopped;
	private static final java.util.Set<String> openedMessages = new java.util.HashSet<String>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = true;
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return !initialized || stopped;
	}

	/** Records that the user opened the notification of this message. */
	public static void reportNotificationOpened(Context context, String msgId) {
		if (msgId != null) {
			openedMessages.add(msgId);
		}
	}
}
