package com.welmebex.mp.lib.util;

import android.content.Context;

import com.welmebex.mp.lib.request.PayConfig;
import com.welmebex.mp.pay.R;

import java.io.DataInputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Payment helpers shared by the SDK's screens and parsers: MACs and signature checks, the
 * encodings of the sensitive fields, masking and the labels of the pickers.
 */
public class PayUtil {
	private static final String TAG = PayUtil.class.getName();
	private static Context context;

	/**
	 * Keeps the application context and registers the gateway certificate (assets
	 * TestPayeasePublic.der) with which replies are verified.
	 */
	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		try {
			RsaCipher.getInstance().register(2,
					new DataInputStream(context.getAssets().open("TestPayeasePublic.der")),
					new DataInputStream(context.getAssets().open("TestPayeasePublic.der")));
		} catch (Exception e) {
			Logger.error(TAG, "certificate not found: " + e);
		}
	}

	/** Merchant signature: HMAC-MD5 of the data with the merchant key, lower-case hex. */
	public static String sign(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(key.getBytes("GBK"), "HmacMD5"));
			return hex(mac.doFinal(data.getBytes("GBK")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** MAC of a request: MD5 of the concatenated fields, lower-case hex. */
	public static String mac(String data) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(String.valueOf(data).getBytes("GBK")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Checks the gateway's SHA1withRSA signature (base64) over the data. */
	public static boolean verifySign(String data, String sign) {
		if (sign == null || sign.length() == 0) {
			return false;
		}
		return CertificateUtils.verifySignature(data, sign);
	}

	/** Encoding of the sensitive fields for v_infoenctype "2": DES with the shared key. */
	public static String encodeData(String data) {
		return DesUtil.encryptWithKey("testtest", data);
	}

	/** Keeps the first 6 and last 4 digits. */
	public static String maskCardNo(String cardNo) {
		if (cardNo == null || cardNo.length() <= 10) {
			return cardNo;
		}
		return cardNo.substring(0, 6) + stars(cardNo.length() - 10) + cardNo.substring(cardNo.length() - 4);
	}

	/** Keeps the last character of the name. */
	public static String maskName(String name) {
		if (name == null || name.length() <= 1) {
			return name;
		}
		return stars(name.length() - 1) + name.substring(name.length() - 1);
	}

	/** Keeps the first 3 and last 4 characters. */
	public static String maskIdNumber(String idNumber) {
		if (idNumber == null || idNumber.length() <= 7) {
			return idNumber;
		}
		return idNumber.substring(0, 3) + stars(idNumber.length() - 7) + idNumber.substring(idNumber.length() - 4);
	}

	/** Id type labels; the code of label i is "0" + (i + 1). */
	public static String[] getIdTypes() {
		int[] ids = { R.string.for_idcard, R.string.for_solider_card, R.string.for_passport,
				R.string.for_hometown, R.string.for_taiwan, R.string.for_police, R.string.for_soliderer };
		String[] labels = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			labels[i] = context.getString(ids[i]);
		}
		return labels;
	}

	/** The label of an id type code ("01" ...), or "" for an unknown code. */
	public static String getIdTypeName(String code) {
		String[] labels = getIdTypes();
		try {
			int i = Integer.parseInt(code) - 1;
			return i >= 0 && i < labels.length ? labels[i] : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** Sex labels; the code of label i is i + 1. */
	public static String[] getSexes() {
		return new String[] { "男", "女" };
	}

	/** Expiry months "01" to "12". */
	public static String[] getMonths() {
		String[] months = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = String.format("%02d", i + 1);
		}
		return months;
	}

	/** Expiry years, two digits, this year and the next 14. */
	public static String[] getYears() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[15];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.format("%02d", (year + i) % 100);
		}
		return years;
	}

	/**
	 * Reads servicedata "KC=..|ZF=..|KT=..|..|BV=..": KC gives the bank names (sign-up fields),
	 * ZF the bank codes (pay fields), BV the card types and KT the merchant id (open state).
	 */
	public static PayConfig parseServiceData(String serviceData) {
		if (serviceData == null) {
			return null;
		}
		PayConfig config = new PayConfig();
		for (String field : serviceData.split("\\|")) {
			int eq = field.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String name = field.substring(0, eq);
			String[] values = field.substring(eq + 1).split(",");
			if ("KC".equals(name)) {
				config.setBankNames(values);
			} else if ("ZF".equals(name)) {
				config.setBankCodes(values);
			} else if ("BV".equals(name)) {
				config.setCardTypes(values);
			} else if ("KT".equals(name)) {
				config.setMerchantId(values[0]);
			}
		}
		return config;
	}

	/** Today as yyyyMMdd. */
	public static String currentYmd() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	public static void log(String message) {
		Logger.debug(TAG, message);
	}

	private static String stars(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
