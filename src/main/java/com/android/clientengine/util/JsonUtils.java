/*
 * Parses JSON into the given class with one shared Gson, created on first use.
 */
package com.android.clientengine.util;

import com.google.gson.Gson;

public class JsonUtils {

	private static Gson gson;

	public static <T> T fromJson(String json, Class<T> clazz) {
		if (gson == null) {
			gson = new Gson();
		}
		return gson.fromJson(json, clazz);
	}
}
