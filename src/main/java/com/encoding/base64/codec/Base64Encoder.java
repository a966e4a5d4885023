package com.encoding.base64.codec;

import android.util.Base64;

/**
 * Base64 encoder used by the payment SDK's ciphers.
 */
public class Base64Encoder {

	/** Base64 on one line. */
	public String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** Base64 in lines of 76 characters. */
	public String encodeBuffer(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
