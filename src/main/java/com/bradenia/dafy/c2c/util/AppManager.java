package com.bradenia.dafy.c2c.util;

import java.util.LinkedList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradenia.dafy.c2c.C2cApp;

/**
 * The stack of open screens (each BaseActivity joins it on resume and leaves it when destroyed),
 * with the ways out of the app: exit, log out and log in again, back to the main screen.
 */
public class AppManager {

	private static final String LOGIN_ACTIVITY = "com.bradenia.dafy.c2c.ui.LoginActivity";
	private static final String MAIN_ACTIVITY = "com.bradenia.dafy.c2c.ui.MainActivity";

	/** Open screens, the newest last. */
	private static final LinkedList<Activity> activityStack = new LinkedList<Activity>();
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** The screen in front, or the application before any screen. */
	static Context currentContext() {
		return activityStack.isEmpty() ? appContext : activityStack.getLast();
	}

	public static void onActivityResumed(Activity activity) {
		if (appContext == null) {
			init(activity);
		}
		activityStack.remove(activity);
		activityStack.add(activity);
	}

	public static void onActivityDestroyed(Activity activity) {
		removeActivity(activity);
	}

	public static void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** Whether another open screen lies beneath the given one. */
	public static boolean hasPreviousActivity(Activity activity) {
		for (Activity other : activityStack) {
			// The other tabs of the tab host lie beside it, not beneath.
			if (other != activity && !other.isFinishing() && !(other.isChild() && activity.isChild())) {
				return true;
			}
		}
		return false;
	}

	public static void finishAllActivities() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.removeLast();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 退出应用 */
	public static void exit() {
		finishAllActivities();
	}

	public static void exitApp() {
		exit();
	}

	/** 退出当前登录: clears the session as relogin does, closes every screen and opens the login screen. */
	public static void exitWithContext(Context context) {
		relogin(context);
	}

	/** 退出应用; with relogin the gesture password is cleared and the login screen opens. */
	public static void exitApp(Context context, boolean relogin) {
		if (relogin) {
			relogin(context, true);
		} else {
			exit();
		}
	}

	/** 注销: the session is cleared (and the gesture password with clearGesture), then login opens. */
	public static void logout(Context context, boolean clearGesture) {
		relogin(context, clearGesture);
	}

	public static void relogin(Context context) {
		relogin(context, false);
	}

	/** 重新登录: clears the session (and the gesture password with clearGesture), opens login. */
	public static void relogin(Context context, boolean clearGesture) {
		Context app = context.getApplicationContext();
		if (app instanceof C2cApp) {
			((C2cApp) app).clearCache();
			((C2cApp) app).setCurrentUser(null);
		}
		C2cApp.setMustUnlockScreen(false);
		if (clearGesture) {
			C2cApp.setLockKey("");
			C2cApp.setGestureOpen(false);
		}
		backToLogin(context);
	}

	/** Closes every screen and opens the login screen. */
	public static void backToLogin(Context context) {
		finishAllActivities();
		start(context, LOGIN_ACTIVITY);
	}

	public static void startMainActivity(Context context) {
		start(context, MAIN_ACTIVITY);
	}

	private static void start(Context context, String className) {
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), className);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
