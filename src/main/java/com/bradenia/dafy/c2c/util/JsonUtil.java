package com.bradenia.dafy.c2c.util;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

/**
 * JSON text to JSONObject.
 */
public class JsonUtil {

	/** The object of the text, or null when the text is empty or not a JSON object. */
	public static JSONObject parseJsonObject(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			LogUtils.log("JsonUtil", "不是JSON对象: " + e.getMessage());
			return null;
		}
	}
}
