package com.bradenia.dafy.c2c.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradenia.dafy.c2c.C2cApp;
import com.lib.data.record.typed.TypedRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存：界面上次取得的数据（JSON 应答或 CDO 记录），下次打开时先显示。
 * perUser 为 true 时按当前 customerId 分开存放，换了用户读不到别人的数据。
 */
public class LocalCache {

	public final static String CACHE_NAME = "dafy_cache";

	private static SharedPreferences getCache() {
		return C2cApp.appContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
	}

	private static String cacheKey(String key, boolean perUser) {
		return perUser ? C2cApp.getCustomerId() + "_" + key : key;
	}

	private static String load(String key, boolean perUser) {
		return getCache().getString(cacheKey(key, perUser), null);
	}

	private static void store(String key, String text, boolean perUser) {
		getCache().edit().putString(cacheKey(key, perUser), text).commit();
	}

	public static void save(String key, JSONObject json, boolean perUser) {
		if (json != null) {
			store(key, json.toString(), perUser);
		}
	}

	public static void save(String key, TypedRecord record, boolean perUser) {
		if (record != null) {
			store(key, record.toXml(), perUser);
		}
	}

	/**
	 * @return 缓存的 JSON 应答；没有缓存或无法解析时为 null
	 */
	public static JSONObject getCachedJson(String key, boolean perUser) {
		String text = load(key, perUser);
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * @return 缓存的 CDO 记录；没有缓存或无法解析时为 null
	 */
	public static TypedRecord getCachedList(String key, boolean perUser) {
		String text = load(key, perUser);
		if (text == null) {
			return null;
		}
		try {
			return TypedRecord.fromXml(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static void clearCache(String key, boolean perUser) {
		getCache().edit().remove(cacheKey(key, perUser)).commit();
	}
}
