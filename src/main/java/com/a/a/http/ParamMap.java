/*
 * Ordered parameter map that prints itself as a query string or as JSON. Both outputs skip entries
 * with empty keys. The query string also skips null or empty values and keeps insertion order,
 * while the JSON form is sorted by key.
 */
package com.a.a.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数集合
 * 
 */
public class ParamMap extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;
	private TreeMap<String, Object> sortedParams ;
	/**
	 * 以QueryString方式输出
	 */
	public String toQueryString() {
		return toQueryString(false);
	}
	/**
	 * 以QueryString方式输出
	 * 
	 * @param delLastSplit
	 *            删除最后一个分割符
	 */
	public String toQueryString(boolean delLastSplit) {
		// An empty map gives null, not an empty string.
		if (!isEmpty()) {
			StringBuilder builder = new StringBuilder();

			for (String key : keySet()) {
				if (!TextUtils.isEmpty(key)) {
					Object obj = get(key);
					if (obj != null && !TextUtils.isEmpty(obj.toString())) {
						builder.append(key).append("=").append(obj).append("&");
					}
				}
			}

			// Values are not URL-encoded. Without the flag, {a=1, b=2} gives "a=1&b=2&"; with it,
			// "a=1&b=2".
			if (delLastSplit && builder.length() > 0) {
				// 去掉最后面的一个&
				builder.delete(builder.length() - 1, builder.length());
			}
			return builder.toString();
		}
		return null;
	}
	/**
	 * 以Json格式字符串输出
	 * 
	 * @return Json格式字符串
	 */
	public final String toJsonString() {
		sortedParams = new TreeMap<String, Object>();
		for (String key : keySet()) {
			if (!TextUtils.isEmpty(key)) {
				sortedParams.put(key, get(key));
			}
		}
		Gson gson = new Gson();
		return gson.toJson(sortedParams);
	}
	/**
	 * 以Json对象输出
	 * 
	 * @return Json对象
	 */
	public final JSONObject toJsonObject() {
		JSONObject obj = null;
		try {
			obj = new JSONObject(toJsonString());
		} catch (JSONException e) {

		}
		return obj;
	}
}
