/*
 * Static helpers used across the app: money and percentage formatting, date and time conversion,
 * phone-number checks, screen and touch geometry, toasts, dialogs and a download progress
 * notification. Several methods keep scratch objects in static fields (decimalFormat,
 * numberFormat, dateFormat, builder, displayMetrics, timeDifference). Each call overwrites or
 * reconfigures that object before using it. Money strings flow formatMoney → formatAmount(double)
 * → DecimalFormat. The download notification reuses calculatePercentage and formatMoneyOneDecimal
 * to build its labels. getBeijingTimeMillis makes a blocking network request, and
 * checkRequestInterval and getBeijingDateTime inherit that cost.
 */
package com.android.clientengine.util;

import com.bradenia.dafy.c2c.AppConstants;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.clientengine.ClientApp;
import com.bradenia.dafy.c2c.R;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class Utils {
	private static final String TAG = "Utils";
	/**
	 * Overwritten with a fresh SimpleDateFormat by each date method that uses it, so its pattern
	 * is whatever the last caller set.
	 */
	private static SimpleDateFormat dateFormat;
	/**
	 * Assigned a new instance by the double overload of calculatePercentage; the float overload
	 * creates one only if it is still null.
	 */
	private static NumberFormat numberFormat;
	/**
	 * Filled by initDisplayMetrics on every getScreenWidth/getScreenHeight call, so it reflects
	 * the display at the time of the latest call.
	 */
	private static DisplayMetrics displayMetrics;
	private static WindowManager windowManager;
	/**
	 * Scratch buffer for extractNumbers, cleared at the start of each call and reused afterwards.
	 */
	private static StringBuilder builder;
	private static StringBuffer buffer;
	/**
	 * Holds the last millisecond difference computed by formatTimeDifference; it is only
	 * meaningful inside that call.
	 */
	private static long timeDifference;

	private static TelephonyManager telephonyManager;

	/**
	 * Shared formatter; the long and BigDecimal overloads of formatAmount re-apply their pattern
	 * to this instance, while the double overloads replace it with a new one first.
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat();

	/** 全部手机号码段 */
	final static String[] ALL_PREFIXES = { "130", "131", "132", "145", "155",
			"156", "185", "186", "176", "134", "135", "136", "137", "138",
			"139", "147", "150", "178", "184", "151", "152", "157", "158",
			"159", "182", "183", "187", "188", "133", "153", "189", "180",
			"181", "177" };

	/** 联通号码库 */
	final static String[] UNICOM_PREFIXES = { "130", "131", "132", "145",
			"155", "156", "185", "186", "176" };

	/** 移动号码库 */
	final static String[] MOBILE_PREFIXES = { "134", "135", "136", "137",
			"138", "139", "147", "150", "178", "184", "151", "152", "157",
			"158", "159", "182", "183", "187", "188" };

	/** 电信号码库 */
	final static String[] TELECOM_PREFIXES = { "133", "153", "189", "180",
			"181", "177" };

	/**
	 * 手机号码所属运营商（联通/移动/电信），号码段不在号码库中时为null
	 */
	public static String getOperatorName(String mobile) {
		// Only an 11-character, all-digit string is looked up; anything else returns null before
		// the prefix is taken.
		if (mobile == null || mobile.length() != 11 || !mobile.matches("\\d+")) {
			return null;
		}
		// Carrier is decided only by the first three digits, e.g. "13400000000" gives prefix
		// "134", which is in MOBILE_PREFIXES, so "移动" is returned; a prefix in none of the lists
		// (such as "170") falls through to null.
		String prefix = mobile.substring(0, 3);
		if (java.util.Arrays.asList(UNICOM_PREFIXES).contains(prefix)) {
			return "联通";
		}
		if (java.util.Arrays.asList(MOBILE_PREFIXES).contains(prefix)) {
			return "移动";
		}
		if (java.util.Arrays.asList(TELECOM_PREFIXES).contains(prefix)) {
			return "电信";
		}
		return null;
	}

	/** 数字 */
	private static String[] DIGITS = { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "0" };

	/**
	 * 去除数组两侧的双引号
	 * 
	 * @param input
	 *            待处理的字符串
	 * @return
	 */
	public static String unquoteArray(String input) {
		// Replaces every occurrence, not just the outer pair, so "\"[1,2]\"" becomes "[1,2]" and
		// any quote-bracket pair inside string values is rewritten too.
		return input.replace("\"[", "[").replace("]\"", "]");
	}

	/**
	 * 去除对象两侧的双引号
	 * 
	 * @param input
	 *            待处理的字符串
	 * @return
	 */
	public static String unquoteObject(String input) {
		// Like unquoteArray but for braces: "\"{...}\"" becomes "{...}", again for every
		// occurrence in the text.
		return input.replace("\"{", "{").replace("}\"", "}");
	}

	/**
	 * 以Toast显示消息,Toast显示在界面的下方，一般是需要显示时长较短，而且是不带操作的模态窗口可以使用Toast， 比较典型的就是登录成功等。
	 * 
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context, String text) {

		// A null context makes the call a silent no-op; neither the toast nor the debug log
		// happens.
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

			// 若在调试状态，则记录显示的信息
			if (ClientApp.isTestMode) {
				Logger.infoByContext(context, text);
			}
		}
	}

	/**
	 * 显示消息
	 * 
	 * @param text
	 */
	public static void showMessage(Context context, String text) {
		ToastUtils.showLongToast(context, text);
	}

	/**
	 * 格式化金额，保留两位小数
	 * 
	 * @param money
	 * @return
	 */
	public static String formatMoney(String money) {
		String temp = "0.00";
		// The split check rejects text with more than one dot such as "1.2.3", returning "0.00";
		// other non-numeric text like "abc" still reaches BigDecimal, which throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(money) && money.split("\\.").length <= 2) {
			temp = formatAmount(new BigDecimal(money).doubleValue());
		}
		return temp;
	}

	/**
	 * One-decimal counterpart of formatMoney: empty input or more than one dot yields "0.0",
	 * otherwise the value goes through formatAmountOneDecimal, e.g. "5" → "5.0".
	 */
	public static String formatMoneyOneDecimal(String money) {
		String temp = "0.0";
		if (!TextUtils.isEmpty(money) && money.split("\\.").length <= 2) {
			temp = formatAmountOneDecimal(new BigDecimal(money).doubleValue());
		}
		return temp;
	}

	/**
	 * 格式化长整型金额为字符串，保留两位小数
	 * 
	 * @param value
	 *            长整型金额
	 * @return
	 */
	public static String formatAmount(long value) {
		String money = "";
		// Zero gets a fixed string because the pattern has no required integer digit and would
		// render it as ".00".
		if (value == 0) {
			money = "0.00";
		} else {
			// Pattern groups thousands and forces two decimals, e.g. 1234567 → "1,234,567.00".
			decimalFormat.applyPattern("##,###.00");
			money = decimalFormat.format(value);
			// The "#" integer part drops a leading zero for values below one, so ".50" is patched
			// to "0.50".
			if (money.startsWith(".")) {
				money = "0" + money;
			}
		}
		return money;
	}

	/**
	 * 格式化双精度浮点型金额为字符串，保留两位小数
	 * 
	 * @param value
	 *            双精度浮点型金额
	 * @return
	 */
	public static String formatAmount(double value) {
		String money = "";
		if (value == 0) {
			money = "0.00";
		} else {
			// A fresh DecimalFormat is created before applying the pattern, replacing the shared
			// static instance the other overloads also use.
			decimalFormat = new DecimalFormat();
			decimalFormat.applyPattern("##,###.00");
			// DecimalFormat rounds with HALF_EVEN by default, so the third decimal decides
			// rounding, e.g. 2.345 is formatted with two decimals from its double value.
			money = decimalFormat.format(value);
			if (money.startsWith(".")) {
				money = "0" + money;
			}
		}
		return money;
	}

	/**
	 * 格式化双精度浮点型金额为字符串，保留一位小数
	 * 
	 * @param value
	 *            双精度浮点型金额
	 * @return
	 */
	public static String formatAmountOneDecimal(double value) {
		String money = "";
		// Zero is special-cased because "##,###.0" would print ".0"; values below one get the
		// leading zero patched in below, e.g. 0.5 → ".5" → "0.5".
		if (value == 0) {
			money = "0.0";
		} else {
			decimalFormat = new DecimalFormat();
			decimalFormat.applyPattern("##,###.0");
			money = decimalFormat.format(value);
			if (money.startsWith(".")) {
				money = "0" + money;
			}
		}
		return money;
	}

	/**
	 * 格式化金额
	 * 
	 * @param amount
	 * @return
	 */
	public static String formatAmount(BigDecimal amount) {
		String value = "";
		// A null amount and a zero amount both yield "0.00"; otherwise the value is converted to
		// double before formatting, so precision beyond a double is lost.
		if (amount != null && amount.doubleValue() != 0) {
			decimalFormat.applyPattern("##,###.00");
			value = decimalFormat.format(amount.doubleValue());
			if (value.startsWith(".")) {
				value = "0" + value;
			}
		}
		else {
			value = "0.00";
		}
		return value;
	}

	/**
	 * 格式化金额
	 */
	@Deprecated
	public static String formatMoneyDouble(double amount) {
		return formatAmount(amount);
	}

	/**
	 * 计算百分比
	 * 
	 * @param value
	 * @param totalValue
	 * @return
	 */
	public static String calculatePercentage(double value, float totalValue) {
		// Rounds to a whole number using NumberFormat's default HALF_EVEN, e.g. 1 of 3 → 33.33 →
		// "33" and 2 of 3 → 66.67 → "67"; a zero on either side returns "0" without dividing.
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(0); // 保留的位数
		return value != 0 && totalValue != 0 ? numberFormat.format(value
				/ totalValue * 100) : "0";
	}

	/**
	 * Float overload with no zero guard; it reuses numberFormat if the double overload or an
	 * earlier call already created it.
	 */
	public static String calculatePercentage(float value, float totalValue) {
		if (numberFormat == null) {
			numberFormat = NumberFormat.getInstance();
		}
		numberFormat.setMaximumFractionDigits(0); // 保留的位数
		return numberFormat.format(value / totalValue * 100);
	}

	/**
	 * 判断请求间隔时间是否正常 <br>
	 * 防止重复请求
	 * 
	 * @param lastUpdateTime
	 *            上次请求的时间戳
	 * @param interval
	 *            请求间隔秒数
	 * @return true正常，false小于请求间隔时间
	 */
	public static boolean checkRequestInterval(Context context, long lastUpdateTime, int interval) {
		// Elapsed whole seconds since lastUpdateTime, measured against the server clock, so this
		// line blocks for the network request in getBeijingTimeMillis.
		int intervalSeconds = (int) ((getBeijingTimeMillis() - lastUpdateTime) / 1000);
		// A lastUpdateTime of 0 or less means no earlier request and always passes, as does any
		// elapsed time at or beyond interval.
		if (lastUpdateTime > 0 && intervalSeconds < interval) {
			// Reused to hold the remaining wait, e.g. interval 30 and 12 s elapsed gives 18 and
			// the toast "请18秒后再试"; if elapsed is negative (clock behind lastUpdateTime), say −5,
			// the remainder 35 exceeds interval and the request is allowed.
			intervalSeconds = interval - intervalSeconds;
			if (intervalSeconds <= 0 || intervalSeconds > interval) {
				return true;
			}
			ToastUtils.showLongToast(context, "您刚刚提交过申请，请" + intervalSeconds + "秒后再试");
			return false;
		}
		return true;
	}

	/**
	 * 以yyyy-MM-dd HH:mm:ss获取当前时间字符串
	 * 
	 * @return 当前系统时间
	 */
	public static String currentDateTime() {
		// Uses the device's default time zone and locale; a new formatter per call keeps this
		// method independent of the shared dateFormat field.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 以yyyy-MM-dd获取当前日期字符串
	 * 
	 * @return 当前系统日期
	 */
	public static String currentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 以HH:mm:ss获取当前时间
	 * 
	 * @return 当前系统时间
	 */
	public static String currentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 将毫秒数格式化为以yyyy.MM.dd格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy.MM.dd格式字符串)
	 */
	public static String formatDotDateFromMillis(String timestamp) {
		// The string must hold a decimal millisecond count; non-numeric text makes Long.parseLong
		// throw NumberFormatException.
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long
				.parseLong(timestamp)));
	}

	/**
	 * 将毫秒数格式化为以yyyy-MM-dd HH:mm:ss格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy-MM-dd HH:mm:ss格式字符串)
	 */
	public static String formatDateTimeFromMillis(String timestamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long
				.parseLong(timestamp)));
	}

	/**
	 * 将毫秒数格式化为以yyyy.MM.dd格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy.MM.dd格式字符串)
	 */
	public static String formatDotDate(long timestamp) {
		// Replaces the shared dateFormat before formatting, so the field ends up with this pattern
		// after the call.
		dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * 将毫秒数格式化为以yyyy-MM-dd格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy-MM-dd格式字符串)
	 */
	public static String formatDateFromMillis(String timestamp) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date(Long.parseLong(timestamp)));
	}

	/**
	 * 将毫秒数格式化为以yyyy-MM-dd格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy-MM-dd格式字符串)
	 */
	public static String formatDate(long timestamp) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * 将毫秒数格式化为以yyyy.MM.dd格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy.MM.dd格式字符串)
	 */
	public static String formatDotDateFromMillisString(String timestamp) {
		dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return dateFormat.format(new Date(Long.parseLong(timestamp)));
	}

	/**
	 * 将毫秒数格式化为以yyyy.MM.dd格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy.MM.dd格式字符串)
	 */
	public static String formatDotDate2(long timestamp) {
		dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * 将毫秒数格式化为以yyyy-MM-dd HH:mm:ss格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy-MM-dd HH:mm:ss格式字符串)
	 */
	public static String formatDateTimeFromMillisString(String timestamp) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(Long.parseLong(timestamp)));

	}

	/**
	 * 将毫秒数格式化为以yyyy-MM-dd HH:mm:ss格式字符串
	 * 
	 * @param timestamp
	 *            时间戳[毫秒数]
	 * @return 毫秒数对应的日期(yyyy-MM-dd HH:mm:ss格式字符串)
	 */
	public static String formatDateTime(long timestamp) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(timestamp));
	}

	/**
	 * 将传入的时间字符串转换为短格式(去掉第一个“20”并将分割字符转换为.)
	 * 
	 * @param input
	 *            待转换字符串
	 * @return 短格式的时间字符串
	 */
	public static String toShortDate(String input) {
		// Every "-" and "/" becomes ".", then only the first "20" anywhere in the string is
		// removed, so a yyyy-MM-dd value with a 20xx year turns into xx.MM.dd.
		return input.replaceAll("-", ".").replaceAll("/", ".")
				.replaceFirst("20", "");
	}

	/**
	 * 切换(显示或隐藏)软键盘
	 * 
	 * @param context
	 *            the context
	 * @param display
	 *            true为显示，false为隐藏(仅影响日志，两者均切换软键盘)
	 */
	public static void toggleSoftKeyboard(Context context, boolean display) {
		// Both branches issue the same toggleSoftInput call, so the keyboard's new state depends
		// on its current state, not on display.
		if (display) {
			Logger.infoByContext(context, "显示软键盘");
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			return;
		}

		Logger.infoByContext(context, "隐藏软键盘");
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 格式化手机号码
	 * 
	 * @param phoneNumber
	 *            待格式化的手机号码
	 * @return 若传入是11位手机号则以“xxx xxxx xxxx”格式返回，否则该序列中的空格和“-”将被去除
	 */
	public static String formatPhoneNumber(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return "";
		}

		// Eleven characters are split 3-4-4 without stripping anything; every other length is only
		// stripped, e.g. "138-0000-0000" (13 chars) becomes "13800000000" with no spaces.
		if (phoneNumber.length() == 11) {
			return phoneNumber.substring(0, 3) + " "
					+ phoneNumber.substring(3, 7) + " "
					+ phoneNumber.substring(7);
		}

		phoneNumber = phoneNumber.replaceAll("-", "");
		phoneNumber = phoneNumber.replaceAll(" ", "");
		return phoneNumber;
	}

	/**
	 * 将dp值转化为像素pix
	 * 
	 * @param p
	 *            dp值
	 * @return 像素pix
	 */
	public static int dpToPx(Context context, float p) {
		return dpToPxValue(context, p);
	}

	/**
	 * Multiplies by screen density and adds 0.5 before truncating to round to the nearest pixel,
	 * e.g. 10.3 dp at density 2.0 → 20.6 + 0.5 → 21.
	 */
	public static int dpToPxValue(Context context, float p) {
		float s = context.getResources().getDisplayMetrics().density;
		return (int) (p * s + 0.5f);
	}

	/**
	 * 将pix值转换为dp值
	 * 
	 * @param px
	 *            像素值
	 * @param context
	 *            the context
	 * @return dp值
	 */
	public static int pxToDp(Context context, float px) {
		float dp = context.getResources().getDisplayMetrics().density;
		// Inverse of dpToPxValue with the same +0.5 rounding, e.g. 45 px at density 1.5 → 30 + 0.5
		// → 30.
		return (int) (px / dp + 0.5f);
	}

	/**
	 * 拨打电话
	 * 
	 * @param context
	 * @param phoneNumber
	 * @return
	 */
	public static boolean dialPhone(Context context, String phoneNumber) {
		if (context == null || phoneNumber == null) {
			return false;
		} else {
			// ACTION_DIAL opens the dialer pre-filled with the number and does not place the call
			// itself.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + phoneNumber)));
			return true;
		}
	}

	/**
	 * 获取手机号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		if (context == null) {
			return null;
		}

		// Stores the manager in a static field that only this method uses; each call fetches it
		// again.
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number returns null when the SIM does not expose the number, and null is passed
		// through unchanged.
		String line = telephonyManager.getLine1Number();
		if (line != null) {
			// 去掉“+86”国际码
			line = line.replace("+86", "");
		}
		return line;
	}

	/**
	 * 将焦点定位到EditText上，同时将光标移动到最后
	 * 
	 * @param editText
	 */
	public static void focusAndMoveCursorToEnd(EditText editText) {
		editText.requestFocus();
		Editable text = editText.getText();
		// Collapsing the selection to text.length() places the caret after the last character.
		Selection.setSelection(text, text.length());
	}

	/**
	 * 启动一个新的Activity
	 * 
	 * @param context
	 * @param classType
	 */
	public static void startActivity(Context context, Class<?> classType) {
		// A non-Activity context such as the application context needs FLAG_ACTIVITY_NEW_TASK for
		// startActivity, which this intent does not set.
		Intent intent = new Intent(context, classType);
		context.startActivity(intent);
	}

	/**
	 * 初始化DisplayMetrics
	 * 
	 * @param context
	 */
	private static void initDisplayMetrics(Context context) {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		// Reads metrics of the default display into the shared displayMetrics field that the two
		// screen-size getters read right after.
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
	}

	/**
	 * 获取屏幕的宽度
	 * 
	 * @param context
	 * @return 屏幕的宽度
	 */
	public static float getScreenWidth(Context context) {
		initDisplayMetrics(context);
		return displayMetrics.widthPixels;
	}

	/**
	 * 获取屏幕的高度
	 * 
	 * @param context
	 * @return 屏幕高度
	 */
	public static float getScreenHeight(Context context) {
		initDisplayMetrics(context);
		return displayMetrics.heightPixels;
	}

	/**
	 * 获取屏幕双指操作的距离
	 * 
	 * @param motionEvent
	 * @return 双指操作的距离
	 */
	public static float getPinchDistance(MotionEvent motionEvent) {
		// Reads pointers at indices 0 and 1, so the event must carry at least two pointers.
		float x = motionEvent.getX(1) - motionEvent.getX(0);
		float y = motionEvent.getY(1) - motionEvent.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 获取屏幕双指操作的中心点
	 * 
	 * @param motionEvent
	 * @return 双指操作距离的中心点
	 */
	public static PointF getPinchCenter(MotionEvent motionEvent) {
		// The midpoint is the average of the first two pointers' coordinates, e.g. (100,200) and
		// (300,400) → (200,300).
		float x = (motionEvent.getX(0) + motionEvent.getX(1)) / 2;
		float y = (motionEvent.getY(0) + motionEvent.getY(1)) / 2;
		PointF pointF = new PointF(x, y);
		return pointF;
	}

	/**
	 * 监控键盘返回按钮的按下
	 * 
	 * @param keyCode
	 * @param event
	 * @return 按下返回则true
	 */
	public static boolean isBackKeyDown(int keyCode, KeyEvent event) {
		// Only the down action counts, so the matching up event of the same press returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return false;
	}

	/**
	 * 判断当前Activity的软键盘模式是否为始终显示
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSoftInputAdjustPan(Context context) {
		// The whole softInputMode is compared with STATE_ALWAYS_VISIBLE, so a mode that also
		// carries an adjust flag does not match; the context must be an Activity or the cast
		// throws ClassCastException.
		return ((Activity) context).getWindow().getAttributes().softInputMode == (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * 显示网络设置
	 * 
	 * @param context
	 */
	public static void showNetworkErrorDialog(final Context context) {
		// The positive button hands off to SettingsClickListener with the context; the negative
		// one only closes the dialog via DismissClickListener.
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("无法连接网络，是否进行设置？")
				.setPositiveButton("设置", new SettingsClickListener(context))
				.setNegativeButton("取消", new DismissClickListener()).show();
	}

	/**
	 * 移除字符串的最后一位字符
	 * 
	 * @param input
	 *            目标字符串
	 * @return 被移除最后一个字符之后的字符窜,若传入字符串为空,返回空
	 */
	public static String removeLastChar(String input) {
		// Returns null, not an empty string, for null or "" input; "ab" gives "a".
		return (input != null && !input.equals("")) ? input.substring(0,
				input.length() - 1) : null;
	}

	/**
	 * 限制EditText最大可录入字符数
	 * 
	 * @param editText
	 *            限制的EditText
	 * @param maxLength
	 *            最大可录入字符数
	 */
	public static void setMaxLength(EditText editText, int maxLength) {
		if (editText != null) {
			// Replaces the whole filter array, so any filters set earlier on the EditText are
			// dropped.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) });
		}
	}

	/**
	 * 将版本字符串转换为数字版本号. eg. 8.1.1 -> 80101
	 * 
	 * @param version
	 * @return
	 */
	public static int parseVersionNumber(String version) {
		int num = 0;

		if (!TextUtils.isEmpty(version)) {
			// Each section becomes two digits: one-digit sections are zero-padded and two-digit
			// ones kept, e.g. "8.1.1" → "08"+"01"+"01" → 80101.
			String[] parts = version.split("\\.");
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < parts.length; i++) {
				String section = parts[i];

				// Sections of length 0 or 3+ are silently skipped, so "1.100" yields just "01" →
				// 1.
				if (section.length() == 1) {
					buffer.append("0").append(section);
				} else if (section.length() == 2) {
					buffer.append(section);
				}
			}

			String numStr = buffer.toString();
			if (numStr != null) {
				try {
					// A non-digit section such as "a" builds "0a", and an all-skipped input builds
					// "", both of which throw here and leave num at 0.
					num = Integer.parseInt(numStr);
				} catch (NumberFormatException e) {
					Logger.logInfo(TAG, "数字转换异常");
				}
			}
		}

		return num;
	}

	/**
	 * 计算GBK编码字符串字节长度
	 * 
	 * @param target
	 *            待计算字符串
	 * @return 字节长度
	 */
	public static int getGbkLength(String target) {
		int length = 0;
		try {
			// GBK stores common Chinese characters in two bytes and ASCII in one, e.g. "a中" → 3;
			// if the charset is unavailable the char count is used instead.
			length = target.toString().getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			length = target.length();
		}
		return length;
	}

	/**
	 * 将一个bitmap进行必要的缩放，以适应屏幕的大小
	 * 
	 * @param activity
	 *            Activity
	 * @param original
	 *            需要被缩放的bitmap
	 * @return 被缩放之后的bitmap, 返回null标志缩放失败
	 */
	public static Bitmap scaleBitmapToScreen(Activity activity, Bitmap original) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenHeight = metric.heightPixels; // 屏幕高度（像素）
		int screenWidth = metric.widthPixels; // 屏幕宽度（像素）

		int height = original.getHeight();
		int width = original.getWidth();

		// Comparing width/height ratios picks the scale that makes the bitmap fit inside the
		// screen while keeping its aspect ratio.
		float screenProportion = (float) screenWidth / screenHeight;
		float proportion = (float) width / height;

		float scale;
		// Example: screen 1080×1920 (ratio 0.5625) and bitmap 500×500 (ratio 1.0): the screen is
		// narrower, so width decides and scale = 1080/500 = 2.16, giving 1080×1080.
		if (screenProportion > proportion) {
			scale = (float) screenHeight / height;
		} else {
			scale = (float) screenWidth / width;
		}

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		// 得到新的图片
		Bitmap bitmap = Bitmap.createBitmap(original, 0, 0,
				original.getWidth(), original.getHeight(), matrix, true);

		return bitmap == null ? null : bitmap;
	}

	/**
	 * 计算两个日期之间的时间差
	 * 
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param displayUnits
	 *            是否需要单位
	 * @return 时间差天数、时、分、秒
	 */
	public static String formatTimeDifference(String startTime, String endTime,
			boolean displayUnits) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			// Both strings must be in yyyy-MM-dd HH:mm:ss; an unparsable one returns null from the
			// catch below.
			timeDifference = sd.parse(endTime).getTime()
					- sd.parse(startTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		// Splits the difference into days, hours, minutes and seconds, e.g. 90,061,000 ms = 1 day
		// + 1 h + 1 min + 1 s.
		long day = timeDifference / (24 * 60 * 60 * 1000);
		long hour = (timeDifference / (60 * 60 * 1000) - day * 24);
		long min = ((timeDifference / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long sec = (timeDifference / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

		// A negative difference gives negative components whose sum is below zero, so an end
		// before the start returns null.
		if ((day + hour + min + sec) < 0) {
			return null;
		}

		// Each part is padded to at least two digits; 100 days or more prints all digits, e.g. the
		// example above gives "01:01:01:01" or "01天01时01分01秒".
		String dayStr = (day < 10 ? "0" + day : ("" + day));
		String hourStr = (hour < 10 ? "0" + hour : ("" + hour));
		String minStr = (min < 10 ? "0" + min : ("" + min));
		String secStr = (sec < 10 ? "0" + sec : ("" + sec));

		if (displayUnits) {
			return dayStr + "天" + hourStr + "时" + minStr + "分" + secStr + "秒";
		} else {
			return dayStr + ":" + hourStr + ":" + minStr + ":" + secStr;
		}
	}

	/**
	 * 将yyyy-MM-dd HH:mm:ss格式日期时间转换为毫秒数
	 * 
	 * @param dateTime
	 *            yyyy-MM-dd HH:mm:ss格式日期时间
	 * @return 毫秒数
	 */
	public static long parseDateTimeToMillis(String dateTime) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// -1 signals a parse failure to the caller; the exception itself is discarded.
		long result = -1;
		try {
			result = sd.parse(dateTime).getTime();
		} catch (ParseException e) {

		}
		return result;
	}

	/**
	 * 冒泡排序
	 * 
	 * @param array
	 *            int型排序目标数组
	 * @return 排序完成数组
	 */
	public static int[] bubbleSort(int[] array) {
		// Sorts in place and returns the same array; after pass i the largest i+1 values are
		// already at the end, so the inner loop stops earlier each pass.
		for (int i = 0; i < array.length - 1; i++) {
			for (int j = 0; j < array.length - i - 1; j++) {
				if (array[j] > array[j + 1]) {
					swap(array, j, j + 1);
				}
			}
		}

		return array;
	}

	/**
	 * 执行<code>swap</code>,交换数组中两个位置的的值
	 * 
	 * @param array
	 * @param i
	 * @param j
	 */
	private static void swap(int[] array, int i, int j) {
		int temp = array[i];

		array[i] = array[j];
		array[j] = temp;
	}

	/**
	 * 获取sd卡路径
	 * 
	 * @return
	 */
	public static String getSdCardPath() {
		String sdcardPath = null;
		String status = Environment.getExternalStorageState();
		// Only the mounted state yields a path; read-only, removed or other states return null.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}

	/**
	 * 滚动条格式化显示 显示0分钟，4小时6分钟
	 * 
	 * @param totalMins
	 * @return
	 */
	public static String formatDuration(Long totalMins) {
		// Zero or negative minutes give "0分钟"; otherwise hours are always shown, e.g. 125 →
		// "2小时5分钟" and 45 → "0小时45分钟".
		if (totalMins <= 0) {
			return "0分钟";
		}

		Long hour = totalMins / 60;
		Long mins = totalMins % 60;
		return hour + "小时" + mins + "分钟";
	}

	/**
	 * 以*号替换除首字符外的所有字符
	 */
	public static String maskAllButFirstCharacter(String name) {
		if (!TextUtils.isEmpty(name)) {
			// Despite its name, firstChar holds everything after the first character; its length
			// sets how many asterisks follow, e.g. "abc" → "a**" and a one-character name is
			// returned unchanged.
			String firstChar = name.substring(1, name.length());
			StringBuilder builder = new StringBuilder(name.substring(0, 1));

			for (int i = 0; i < firstChar.length(); i++) {
				builder.append("*");
			}

			return builder.toString();
		}

		return null;
	}

	/**
	 * 判断是否为有效的用户名称,由中文或英文字母组成，不含数字：中文姓名2-7个汉字，英文姓名3-15个字母
	 * 
	 * @param name
	 * @return 有效的用户名称、无效的用户名称
	 */
	public static boolean isValidName(String name) {
		// Whole-string match: either 2–7 characters in the CJK range U+4E00–U+9FA5 or 3–15 ASCII
		// letters; mixed scripts, spaces or digits fail.
		String regular = "(([\u4e00-\u9fa5]{2,7})|([a-zA-Z]{3,15}))";
		return Pattern.matches(regular, name);
	}

	/**
	 * 获取北京时间
	 * 
	 * @return 北京时间
	 */
	public static String getBeijingDateTime() {
		// Inherits the network round trip of getBeijingTimeMillis and formats the result in the
		// device's default time zone.
		return formatDateTime(getBeijingTimeMillis());
	}

	/**
	 * 获取服务器时间的毫秒数，失败时使用手机当前时间
	 * 
	 * @return 毫秒数
	 */
	public static long getBeijingTimeMillis() {
		long bjTimestamp;
		URL url;
		URLConnection conn = null;
		try {
			url = new URL(AppConstants.timeServerUrl);
			conn = url.openConnection();
			// The connect and read timeouts cap how long the request can block the calling thread.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(2000);
			conn.connect();
			// getDate returns the server's Date response header in milliseconds, or 0 when the
			// header is missing, which triggers the local-clock fallback below.
			bjTimestamp = conn.getDate();
			if (bjTimestamp == 0) {
				bjTimestamp = System.currentTimeMillis();
			}
			Logger.error("bjTimestamp = " + bjTimestamp);
		} catch (Exception e) {
			Logger.error("无法获取北京时间，将使用手机当前时间！！！！");
			bjTimestamp = System.currentTimeMillis();
		} finally {
			// Only HTTP connections are explicitly closed; the instanceof check also handles conn
			// still being null when URL creation failed.
			if (conn instanceof HttpURLConnection) {
				((HttpURLConnection) conn).disconnect();
			}
		}
		return bjTimestamp;
	}

	/**
	 * 判断号码是否为数字
	 * 
	 * @param number
	 *            待判断值
	 * @return true表示是，false表示否
	 */
	public static boolean isDigit(String number) {
		boolean result = false;

		// Only exact single-character strings "0"–"9" return true; "12" or "" return false, and a
		// null argument throws on equals.
		for (int i = 0; i < DIGITS.length; i++) {
			if (number.equals(DIGITS[i])) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * 
	 * 数组转集合
	 * 
	 * @param array
	 * @return
	 */
	public static Set<String> toSet(String[] array) {
		Set<String> resultSet = null;
		// Null and empty arrays both return null rather than an empty set; duplicates collapse
		// because the result is a HashSet.
		if (array == null || array.length <= 0) {
			return null;
		} else {
			resultSet = new HashSet<String>();
			for (String obj : array) {
				resultSet.add(obj);
			}
		}
		return resultSet;
	}

	/**
	 * 集合转数组
	 * 
	 * @param resultSet
	 * @return
	 */
	public static String[] toArray(Set<String> resultSet) {
		String[] result = null;
		// Null and empty sets return null; element order follows the set's iteration order.
		if (resultSet == null || resultSet.size() <= 0) {
			return null;
		} else {
			result = new String[resultSet.size()];
			result = resultSet.toArray(result);
		}
		return result;
	}

	public static boolean isMobileNumber(String mobiles) {

		if (TextUtils.isEmpty(mobiles)) {
			return false;
		}

		// Accepts exactly 11 digits starting with 1 and a second digit of 3, 4, 5, 7 or 8, e.g.
		// "13000000000"; matches() requires the whole string to fit.
		String telRegex = "1[35784][0-9]{9}";// 第1位为1，第2位为3、4、5、7、8，后面是9位0～9的数字

		return mobiles.matches(telRegex);
	}

	public static String extractNumbers(String source) {

		if (source == null)
			return null;
		if (builder == null) {
			builder = new StringBuilder();
		}
		// Clears the shared builder so characters from the previous call are not carried over.
		builder.delete(0, builder.length());
		for (int i = 0; i < source.length(); i++) {
			// Keeps only digits and dots, e.g. "¥1,234.50元" → "1234.50"; no check is made for more
			// than one dot.
			if ("0123456789.".contains(source.substring(i, i + 1))) {
				builder.append(source.substring(i, i + 1));
			}

		}

		return builder.toString();
	}

	/**
	 * 更新下载进度通知
	 * 
	 * @param max
	 *            下载文件总长度
	 * @param progress
	 *            下载文件当前大小
	 * @param context
	 * @param handler
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressLint("NewApi")
	public static void updateDownloadNotification(int max,
			int progress, Context context, Handler handler) {

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A new builder is made on every update; reusing notification id 1 below makes each update
		// replace the previous notification.
		android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(
				context);

		mBuilder.setSmallIcon(R.drawable.icon);
		mBuilder.setContentInfo("contentInfo");
		mBuilder.setContentTitle("ContentTitle");
		mBuilder.setContentText("ContentText");

		if (progress == 0) {
			// The ticker text is set only on the first update (progress 0) and again on
			// completion.
			mBuilder.setTicker("示例贷款正在后台下载");
		}

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.z2_notification_view);
		// Indeterminate is false so the bar shows progress out of max.
		remoteViews.setProgressBar(R.id.pb_propress_bar, max, progress, false);

		// With max 0 and progress 0 this branch is skipped and the completion branch runs instead.
		if (progress < max) {

			// Uses the double overload, which returns "0" when progress is 0, so the label starts
			// at "0%".
			remoteViews.setTextViewText(R.id.tv_left, calculatePercentage(
					(double) progress, (float) max) + "%");

			// Sizes are in bytes: progress / 10240 is integer division, then / 102.4 gives MB,
			// e.g. 5,242,880 → 512 → 5.0 → "5.0M".
			remoteViews.setTextViewText(
					R.id.tv_right,
					formatMoneyOneDecimal(String
							.valueOf((float) (progress / 10240 / 102.4))) + "M/"
							+ formatMoneyOneDecimal(String.valueOf((float) (max / 10240 / 102.4))) + "M");
		} else if (progress >= max) {
			remoteViews.setTextViewText(R.id.tv_left, "100%");
			remoteViews.setTextViewText(R.id.tv_right, "下载完成");
			mBuilder.setTicker("示例贷款下载完成");
		}
		mBuilder.setContent(remoteViews);
		// Id 1 is fixed, so every call overwrites the same notification entry.
		nm.notify(1, mBuilder.getNotification());

		// The re-post continues until progress reaches max.
		if (progress < max && handler != null) {
			// 稍后再次请求更新通知
			handler.sendEmptyMessageDelayed(110, 100);
		}
	}

}
