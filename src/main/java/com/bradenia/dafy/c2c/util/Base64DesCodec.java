package com.bradenia.dafy.c2c.util;

import com.android.clientengine.util.Base64DesCrypto;

/**
 * Base64 + 3DES编解码。与clientengine的Base64DesCrypto是同一套编码，这里只是应用内使用的方法名，
 * 全部交给Base64DesCrypto完成（默认密钥即协议密钥）。
 */
public class Base64DesCodec extends Base64DesCrypto {

	/** 使用默认密钥加密，结果为Base64 */
	public static String encryptDefault(String content) {
		return encryptWithDefaultKey(content);
	}

	/** 使用默认密钥解密Base64密文 */
	public static String decryptDefault(String content) {
		return decryptWithDefaultKey(content);
	}

	public static String encrypt(String content) {
		return encryptWithDefaultKey(content);
	}

	public static String decrypt(String content) {
		return decryptWithDefaultKey(content);
	}

	/** 使用指定密钥加密，结果为Base64 */
	public static String encryptBase64(String content, String key) {
		return encryptString(content, key);
	}

	/** 使用指定密钥解密Base64密文 */
	public static String decryptBase64(String content, String key) {
		return decryptString(content, key);
	}
}
