/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, Base64-encoding the
 * ciphertext on output and decoding it on input. The key-only methods reuse the key bytes as the
 * IV, while the KeyIv methods take a separate IV string. Each cipher method builds a new key and
 * Cipher per call and turns any exception inside its try into a printed stack trace and an empty
 * string, so an empty result can mean failure. getDaysInMonth is a date helper with no link to the
 * cipher methods.
 */
package com.welmebex.mp.lib.util;

import com.encoding.base64.codec.Base64Decoder;
import com.encoding.base64.codec.Base64Encoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {

	private static Random random = new java.util.Random();
	private static Base64Decoder decoder = new Base64Decoder();
	private static Base64Encoder encoder = new Base64Encoder();
	/**
	 * DES blocks are 8 bytes, so padding rounds up: 5 plaintext bytes give 8 ciphertext bytes, and
	 * 8 give 16.
	 */
	private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
	private static byte[] keyBytes;
	private static Cipher cipherEncrypt;
	private static Cipher cipherDecrypt;

	
	public static void printDemo(String[] args) throws IOException,
			ParseException {
		String dd = decryptWithKey("testtest", "6RliLJkxVck=");
		System.out.println("--" + dd);
	}

	/**
	 * Parses a yyyyMM string and returns that month's day count, for example 29 for February of a
	 * leap year; unparsable text throws ParseException.
	 */
	public static int getDaysInMonth(String yymm) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
		Calendar date = Calendar.getInstance();
		date.setTime(formatter.parse(yymm));
		return date.getActualMaximum(Calendar.DATE);
	}

	public static String encryptWithKey(String key, String content) {

		// Overwrites the shared static keyBytes on every call. The key's default-charset bytes
		// also serve as the IV, which DES/CBC requires to be exactly 8 bytes, so any other length
		// fails at init and yields an empty string.
		keyBytes = key.getBytes();
		String receieveMessage = "";// 密文

		try {
			DESKeySpec keySpec = new DESKeySpec(keyBytes);
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = factory.generateSecret(keySpec);
			IvParameterSpec iv = new IvParameterSpec(keyBytes);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// Plaintext bytes use the platform default charset.
			byte[] pwByte = cipher.doFinal(content.getBytes());
			receieveMessage = encoder.encode(pwByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return receieveMessage;
	}

	public static String decryptWithKey(String key, String content)
			throws UnsupportedEncodingException {

		keyBytes = key.getBytes();
		String receiveMsg = "";

		try {

			DESKeySpec keySpec = new DESKeySpec(keyBytes);
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = factory.generateSecret(keySpec);
			IvParameterSpec iv = new IvParameterSpec(keyBytes);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

			// A wrong key usually fails the padding check in doFinal, which is caught, leaving the
			// result empty.
			byte[] messageByte = decoder.decode(content);

			byte[] bt = cipher.doFinal(messageByte);

			receiveMsg = new String(bt);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return receiveMsg;
	}
	
	public static String decryptWithKeyGb2312(String key, String content)
			throws UnsupportedEncodingException {

		// Only the key bytes come from GB2312. This call sits outside the try, so an unsupported
		// charset throws the declared exception instead of returning empty, and the decrypted text
		// below still uses the default charset.
		keyBytes = key.getBytes("GB2312");
		String receiveMsg = "";

		try {

			DESKeySpec keySpec = new DESKeySpec(keyBytes);
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = factory.generateSecret(keySpec);
			IvParameterSpec iv = new IvParameterSpec(keyBytes);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

			byte[] messageByte = decoder.decode(content);

			byte[] bt = cipher.doFinal(messageByte);

			receiveMsg = new String(bt);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return receiveMsg;
	}



	public static String encryptWithKeyIv(String receieveKey, String iv,
			String content) {
		String receieveMessage = "";// 密文

		try {
			DESKeySpec keySpec = new DESKeySpec(receieveKey.getBytes());
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = factory.generateSecret(keySpec);
			// The IV string must encode to exactly 8 bytes; this variant leaves keyBytes
			// untouched.
			IvParameterSpec ivparam = new IvParameterSpec(iv.getBytes());
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivparam);
			byte[] pwByte = cipher.doFinal(content.getBytes());
			receieveMessage = encoder.encode(pwByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return receieveMessage;
	}

	public static String decryptWithKeyIv(String key, String iv, String content) {

		String receiveMsg = "";

		try {

			DESKeySpec keySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = factory.generateSecret(keySpec);
			IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes());
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv1);

			byte[] messageByte = decoder.decode(content);

			byte[] bt = cipher.doFinal(messageByte);

			receiveMsg = new String(bt);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return receiveMsg;
	}

}
