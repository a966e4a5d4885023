package com.bradenia.dafy.c2c.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 响应数据的URL解码（UTF-8）。服务器返回的DATA在加密前做过URL编码，解密后用这里还原。
 */
public class CodecUtils {

	public static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return text;
		}
	}

	public static String decodeData(String data) {
		return decode(data);
	}
}
