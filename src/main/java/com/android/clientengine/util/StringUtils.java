package com.android.clientengine.util;

public class StringUtils {
	/** True for null or "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
