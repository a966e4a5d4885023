/*
 * A LinkedHashMap that appends "[key:value]" to a log on each put and empties the log on clear. A
 * repeated key is logged again even though the map keeps one entry.
 */
package com.android.clientengine.util;

import java.util.LinkedHashMap;

/**
 * 记录put操作的参数
 */
public class RecordingLinkedMap extends LinkedHashMap{
	private static final long serialVersionUID = 1L;

	private StringBuilder log = new StringBuilder();

	@Override
	public Object put(Object key, Object value) {
		// Keys must be Strings, because any other key fails this cast with ClassCastException.
		return putRecorded((String) key, value);
	}

	public Object putRecorded(String key, Object value) {
		log.append("[" + key + ":" + value + "]");
		return super.put(key, value);
	}

	@Override
	public void clear() {
		super.clear();
		log.delete(0, log.length());
	}

	public String getLog() {
		return log.toString();
	}
}
