/*
 * Adds JSON and query-string output to the loopj RequestParams it extends. Each output rebuilds a
 * TreeMap from getParamsList, so keys come out sorted and a later pair with a repeated name
 * replaces an earlier one. Shared working fields are reset on each call, so one instance must not
 * be formatted from two threads at once.
 */
package com.a.a.http;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams extends RequestParams {
	private Gson gson=new Gson();
	private TreeMap<String, String> params;
	private List<BasicNameValuePair> pairs;
	private BasicNameValuePair pair;
	private Iterator<String> iterator;
	private StringBuffer buffer;

	/* (non-Javadoc)
	 * @see com.loopj.android.http.RequestParams#toString()
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
	/**
	 * 以Json格式字符串输出
	 * @return Json格式字符串
	 */
	public final String toJsonString() {
		params = new TreeMap<String, String>();
		pairs = getParamsList();
		for (int i=0; i<pairs.size(); i++) {
			pair = pairs.get(i);
			params.put(pair.getName(), pair.getValue());
		}
		return gson.toJson(params);
	}
	
	/**
	 * 以Json对象输出
	 * @return Json对象
	 */
	public final JSONObject toJsonObject() {
		JSONObject obj = null;
		try {
			// Prints the stack trace and returns null if the JSON cannot be parsed.
			obj = new JSONObject(toJsonString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Values are not URL-encoded; the size countdown puts & only between pairs, so pairs b=2 and
	 * a=1 give "a=1&b=2".
	 */
	public final String toQueryString() {
		refresh();
		buffer = new StringBuffer();
		iterator = params.keySet().iterator();
		int size = params.size();
		while (iterator.hasNext()) {
			size--;
			String key = iterator.next();
			buffer.append(key)
			.append("=")
			.append(params.get(key));
						
			if (size > 0) {
				buffer.append("&");
			}
		}
		return buffer.toString();
	}
	
	private void refresh() {
		pairs = getParamsList();
		params = new TreeMap<String, String>();
		for (int i=0; i<pairs.size(); i++) {
			pair = pairs.get(i);
			params.put(pair.getName(), pair.getValue());
		}
	}
}
