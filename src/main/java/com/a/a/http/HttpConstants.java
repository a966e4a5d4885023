/*
 * Result codes sent as arg1 of handler messages, plus the GET/POST choice used when building CDO
 * parameters.
 */
package com.a.a.http;

/**
 * HTTP请求常用的静态常量。
 * 
 */
public interface HttpConstants {

	/** 默认结果码，响应体读取成功时随内容字符串一起发送 */
	int CODE_0 = 0;

	int CODE_1 = 1;
	
	int CODE_2 = 2;
	
	int CODE_3 = 3;
	
	/** 没有响应或读取响应体失败 */
	int CODE_4 = 4;
	
	/** 服务器返回非200的状态码 */
	int CODE_5 = 5;
	
	/** 服务器返回text/html类型的内容 */
	int CODE_6 = 6;

	
	/**
	 * 请求方式
	 * 
	 */
	static enum RequestMethod {
		GET, POST
	}

}
