package com.welmebex.mp.lib.util;

/**
 * Checks of the identity fields.
 */
public class StreamUtils {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_DIGITS = "10X98765432";

	/** A resident id number: 15 digits, or 17 digits and a matching check digit (0-9 or X). */
	public static boolean isIdCardNumber(String id) {
		if (id == null) {
			return false;
		}
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return Character.toUpperCase(id.charAt(17)) == CHECK_DIGITS.charAt(sum % 11);
	}
}
