/*
 * Mutable bag of a request URL, Android context, string parameters and a result parser; callers
 * fill its public fields and pass it to startRequest.
 */
package com.welmebex.mp.lib.request;

import android.content.Context;

import com.welmebex.mp.lib.parser.ResultParser;

import java.util.HashMap;

/**
 * 
 * 描述：请求参数类封装
 * 
 */
public class RequestData {
	
	/**
	 * 请求地址
	 */
	public String url;
	
	public Context context;
	
	/**
	 * 声明请求参数
	 */
	public HashMap<String, String> params;
	
	/**
	 * The parser for the response; its result type is left open.
	 */
	public ResultParser<?> callback;
	
	public RequestData() {
		
	}
	
	public RequestData(String url, Context context,
			HashMap<String, String> params, ResultParser<?> callback) {
		super();
		this.url = url;
		this.context = context;
		this.params = params;
		this.callback = callback;
	}
	
}
