/*
 * Wraps one app-wide SharedPreferences file behind static put, remove and clear methods. Each
 * method commits synchronously and returns the commit result. The SharedPreferences and a single
 * Editor are created lazily on first use and then shared by every call. The file is opened through
 * ClientApp.currentActivity, so that activity must be set before the first call.
 */
package com.android.clientengine.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.android.clientengine.ClientApp;

import java.util.Set;

/**
 * SharedPrefs类,全局共享的SharedPreferences工具
 */
public class SharedPrefs {

	public static final String PREFS_NAME = "dafy_data";
	private static SharedPreferences prefs;
	private static Editor editor;

	/**
	 * 配置信息
	 */
	public static SharedPreferences getPrefs() {
		ensurePrefs();
		return prefs;
	}
	
	private static void ensurePrefs(){
		// Opened once. Later calls keep this instance no matter which activity is current.
		if (prefs == null) {
			prefs = ClientApp.currentActivity.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
	}

	@SuppressLint("CommitPrefEdits")
	public static Editor getEditor() {
		// One Editor serves every caller, so edits made through getEditor() without a commit are
		// written by the next put, remove or clear.
		if (editor == null) {
			editor = getPrefs().edit();
		}
		return editor;
	}
	
	/**
	 * 配置xml文件编写String
	 */
	public static boolean putString(String key, String value) {
		ensurePrefs();
		return getEditor().putString(key, value).commit();
	}

	/**
	 * 配置xml文件编写int
	 */
	public static boolean putInt(String key, int value) {
		ensurePrefs();
		return getEditor().putInt(key, value).commit();
	}

	/**
	 * 配置xml文件编写Long
	 */
	public static boolean putLong(String key, long value) {
		ensurePrefs();
		return getEditor().putLong(key, value).commit();
	}

	/**
	 * 配置xml文件编写Boolean
	 */
	public static boolean putBoolean(String key, boolean value) {
		ensurePrefs();
		return getEditor().putBoolean(key, value).commit();
	}

	/**
	 * 配置xml文件编写Float
	 */
	public static boolean putFloat(String key, float value) {
		ensurePrefs();
		return getEditor().putFloat(key, value).commit();
	}
	
	/**
	 * 配置xml文件编写StringSet
	 */
	@SuppressLint("NewApi")
	public static boolean putStringSet(String key, Set<String> value) {
		ensurePrefs();
		return getEditor().putStringSet(key, value).commit();
	}
	
	/**
	 * 从配置xml文件中移除一个或多个键值对，任一键不存在或移除失败时返回false
	 */
	@SuppressLint("NewApi")
	public static boolean removeKeys(String[] key) {
		// An empty key array skips the loop and returns true.
		boolean flag = false;
		ensurePrefs();
		for (String k : key) {
			// Stops at the first key that is absent or fails to commit, and keys removed before it
			// stay removed. For example, keys a, missing, b removes a, keeps b, and returns false.
			if (!prefs.contains(k) || !getEditor().remove(k).commit()) {
				return flag;
			}
		}
		flag = true;
		return flag;
	}
	
    /**
     * 配置xml文件移除所有键值对
     */
    @SuppressLint("NewApi")
    public static boolean clear() {
        ensurePrefs();
        return getEditor().clear().commit();
    }
}
