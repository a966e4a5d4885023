/*
 * Converts a decimal amount string into formal Chinese capital-numeral currency text.
 * toChineseCurrency splits the integer part into four-digit groups from the left and calls
 * toChineseGroup on each. It then joins the groups with 万/亿 units, adds a single 零 across zero
 * groups, and appends 元 plus 角/分 or 整. For example, "123456" becomes groups "12" and "3456",
 * giving 壹拾貳万叁仟肆佰伍拾陸元整.
 */
package com.bradenia.dafy.c2c.util;

public class ChineseCurrency {

	private static final String[] digits = { "零", "壹", "貳", "叁", "肆", "伍", "陸",
			"柒", "捌", "玖" };

	public static String toChineseCurrency(String numberString) {
		String s = numberString;
		s = s.replaceFirst("^0+", "").replaceAll(",", "");
		String fraction = "00";
		int floatOffset = s.indexOf('.');
		if (floatOffset != -1) {
			// Appending "00" pads short fractions so two digits can always be read: ".5" gives
			// "500", which is 5 角 0 分.
			fraction = s.substring(floatOffset + 1, s.length());
			fraction += "00".substring(0, 2);
			s = s.substring(0, floatOffset);
		}
		int length = s.length();
		// Sixteen digits fill four groups (万亿, 亿, 万, units), the most unit1 can name; an empty
		// integer part such as from "0" gives n = 0 and just 元.
		if (length <= 16) {
			StringBuffer result = new StringBuffer();
			String unit1[] = { "", "万", "亿", "万" };
			/*
			 * 因为汉语中数字并不是都3个一组等，所以要提前算一下分多少组，分别是多少位
			 */
			int n = length / 4 + (length % 4 == 0 ? 0 : 1);
			String offsetS = null;
			// The first group takes the remainder digits: length 6 gives n = 2 and o = 2.
			int o = length - (n - 1) * 4;
			boolean needZero = false;
			for (int i = 0; i < n; i++) {
				String group = s.substring(0, o);
				s = s.substring(o);
				// 前一组结果不为"零"时才需要补零
				offsetS = toChineseGroup(group, !(i == 0) && !"零".equals(offsetS));
				if (needZero && !"零".equals(offsetS)) {
					result.append("零");
					needZero = false;
				}
				if ("零".equals(offsetS)) {
					needZero = true;
					// 亿组为零时仍需写出"亿"
					if (n == 4 && i == 1) {
						result.append("亿");
					}
				}
				if (!"零".equals(offsetS)) {
					result.append(offsetS).append(unit1[n - 1 - i]);
				}
				o = 4;
			}
			result.append("元");
			// Only the first two fraction digits are read, so extra decimals are dropped and a
			// non-digit throws NumberFormatException.
			int j = Integer.parseInt(fraction.substring(0, 1));
			int f = Integer.parseInt(fraction.substring(1, 2));
			if (j + f == 0) {
				result.append("整");
			} else {
				result.append(digits[j]).append("角");
				result.append(digits[f]).append("分");
			}
			return result.toString();
		}
		return "值过大";
	}

	private static String toChineseGroup(String s, boolean needZero) {
		s = s.replaceFirst("^0+", "");
		int j, i;
		// Leading zeros are already stripped, so g counts significant digits; an all-zero group
		// returns 零 for the caller to detect.
		int g = s.length();
		if (g == 0) {
			return "零";
		}
		StringBuffer result = new StringBuffer();
		String[] unit = { "", "拾", "佰", "仟" };
		for (g--, i = 0; i <= g; i++) {
			j = Integer.parseInt(s.substring(i, i + 1));
			if (j != 0) {
				result.append(digits[j]).append(unit[g - i]);
			} else // 进入0处理环节
			{
				// Inner zeros collapse into one 零, written only before a nonzero digit, so "1001"
				// gives 壹仟零壹.
				if (!(i == g)) {
					j = Integer.parseInt(s.substring(i + 1, i + 2));
					if (j != 0) {
						result.append("零");
					}
				}
			}
		}
		if (needZero) {
			// 去掉前导零后不足4位
			if (g + 1 != 4) {
				result.insert(0, "零");
			}
		}
		return result.toString();

	}
}
