package com.bradenia.dafy.c2c.util;

/**
 * 身份证号码校验
 */
public class IdCardUtil {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/** 18位身份证号码，末位校验码正确 */
	public static boolean isIdCardNumber(String idCard) {
		if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
	}

	/** 15位（旧版）身份证号码的格式 */
	public static boolean isIdCardFormat(String idCard) {
		return idCard != null && idCard.matches("[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}");
	}
}
