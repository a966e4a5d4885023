package com.encoding.base64.codec;

import android.util.Base64;

/**
 * Base64 decoder used by the payment SDK's ciphers.
 */
public class Base64Decoder {

	/** Decodes Base64 text; line breaks are skipped. */
	public byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
