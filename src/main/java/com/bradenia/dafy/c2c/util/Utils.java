/*
 * Static helpers shared across the app's screens: money, percent and date formatting, phone-number
 * checks, masking and carrier lookup by prefix, unit conversion, dialing, keyboard and dialog
 * handling, and a clock read over the network. Every member is static and most are independent.
 * Several keep their results in shared static fields: the loading dialog, the decimal and date
 * formatters, the display metrics, the mask buffer and the last time difference. Concurrent
 * callers therefore share these fields. createLoadingDialog must come before dismissLoadingDialog,
 * which reaches only the last dialog created. checkSubmitInterval and getBeijingTimeString both
 * depend on getBeijingTime, which opens a network connection.
 */
package com.bradenia.dafy.c2c.util;

import com.android.clientengine.util.ToastUtils;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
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
import android.widget.Toast;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.dialog.LoadingDialog;

import java.io.File;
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
	 * Holds only the most recently created dialog; dismissLoadingDialog clears it.
	 */
	private static LoadingDialog loadingDialog;

	/**
	 * Shared by all formatMoney overloads: the double overload replaces it with a fresh instance,
	 * and the long and BigDecimal overloads reapply the pattern to whichever instance is current.
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat();
	private static SimpleDateFormat dateFormat;
	private static NumberFormat numberFormat;
	private static WindowManager windowManager;
	private static DisplayMetrics displayMetrics;
	private static TelephonyManager telephonyManager;
	/**
	 * Written by formatTimeInterval on each successful parse as the break time minus the current
	 * time, and kept after the call.
	 */
	private static long timeDifferenceMillis; // 时差
	/**
	 * Rebuilt by maskPhoneNumber on each call that masks.
	 */
	private static StringBuffer textBuffer;

	/**
	 * 所有的手机号段
	 */
	static final String[] allPhonePrefixes = { "130", "131", "132", "145", "155", "156", "185", "186", "176",
			"134", "135", "136", "137", "138", "139", "147", "150", "178", "184", "151", "152", "157", "158", "159", "182", "183",
			"187", "188", "133", "153", "189", "180", "181", "177" };

	/**
	 * 联通：130，131，132，145，155，156，185，186，176
	 */
	static final String[] unicomPhonePrefixes = { "130", "131", "132", "145", "155", "156", "185", "186", "176" };

	/**
	 移动: 134、135、136、137、138、139、147 ；
	 150、178、184；
	 151、152、157、158、159；
	 182，183、187、188。
	 */
	static final String[] cmccPhonePrefixes = { "134", "135", "136", "137", "138", "139", "147", "150", "178", "184", "151", "152", "157",
			"158", "159", "182", "183", "187", "188" };

	/**
	 电信：133 153 189 180 181 177
	 */
	static final String[] telecomPhonePrefixes = { "133", "153", "189", "180", "181", "177" };

	@Deprecated
	public static void init(Context context) {
		// Only forwards the context to AppManager.init.
		AppManager.init(context);
	}

	public static String unquoteArray(String str) {
		// Strips the quotes around a JSON array that was serialized as a string, so "[1,2]" with
		// surrounding quotes becomes [1,2]; every occurrence of the two-character pairs is
		// replaced, including ones inside string values.
		return str.replace("\"[", "[").replace("]\"", "]");
	}

	public static String unquoteObject(String str) {
		// Same as unquoteArray but for the brace pairs of a quoted JSON object.
		return str.replace("\"{", "{").replace("}\"", "}");
	}

	public static LoadingDialog createLoadingDialog(Context context) {
		// Overwrites the static reference without dismissing any earlier dialog; showing it is
		// left to the caller.
		Utils.loadingDialog = new LoadingDialog(context);
		// 设置属性，必须要在show之前设置
		Utils.loadingDialog.setCancelable(false);
		return Utils.loadingDialog;
	}

	/***
	 * Dismiss the loading dialog.
	 */
	public static void dismissLoadingDialog() {
		if (Utils.loadingDialog != null) {
			Utils.loadingDialog.dismiss();
			// Clearing the field after dismiss makes a second call a no-op.
			Utils.loadingDialog = null;
		}
	}

	public static void showToast(Context context, String text) {
		// A null context skips both the toast and the log; the log is written only when the
		// crash-report flag is on.
		if (null != context) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			if (AppConstants.crashReportEnabled) {
				LogUtils.log(context, text);
			}
		}
	}

	public static void showMessage(Context mContext, String text) {
		ToastUtils.showCenterToast(mContext, text);
	}

	// 数字转化为金钱
	public static String formatMoneyString(String money) {
		String moneyString = "0.00";
		if (!TextUtils.isEmpty(money)) {
			String[] split = money.split("\\.");
			// More than one dot yields three or more split parts, so "1.2.3" falls through to
			// "0.00". A value with one dot or none is parsed exactly, then formatted as a double.
			// Text that is not a number throws from the BigDecimal constructor.
			if (split.length <= 2) {
				BigDecimal bigMoney = new BigDecimal(money);
				double valueOfMoney = bigMoney.doubleValue();
				moneyString = formatMoney(valueOfMoney);
			}
		}
		return moneyString;
	}

	public static String formatMoney(long amount) {
		String str = null;
		// The long is widened to double for this comparison, so it is a plain zero test.
		if (amount == 0.00) {
			str = "0.00";
		} else {
			// The pattern groups thousands and always prints two decimals: 1234 gives "1,234.00".
			decimalFormat.applyPattern("##,###.00");
			str = decimalFormat.format(amount);
			if (str.startsWith(".")) {
				str = "0" + str;
			}
		}
		return str;
	}

	public static String formatMoney(double amount) {
		String str = null;
		if (amount == 0) {
			str = "0.00";
		} else {
			// A new formatter is made on each call and stored in the shared field, which the other
			// overloads then reuse.
			decimalFormat = new DecimalFormat();
			decimalFormat.applyPattern("##,###.00");
			str = decimalFormat.format(amount);
			// The pattern has no required integer digit, so 0.5 formats as ".50" and this prefix
			// makes it "0.50". Only a leading dot is patched, so -0.5 stays "-.50".
			if (str.startsWith(".")) {
				str = "0" + str;
			}
		}
		return str;
	}

	public static String formatMoney(BigDecimal amount) {
		String str = null;
		// Null and any zero value, such as 0.000, both give "0.00". The amount is formatted as a
		// double, so digits beyond double precision are lost.
		if (amount == null || amount.doubleValue() == 0) {
			str = "0.00";
		} else {
			decimalFormat.applyPattern("##,###.00");
			str = decimalFormat.format(amount.doubleValue());
			if (str.startsWith(".")) {
				str = "0" + str;
			}
		}
		return str;
	}

	// 数字转化为金钱
	@Deprecated
	public static String formatMoneyCompat(double amount) {
		return formatMoney(amount);
	}

	/**
	 * formatPercent 在除数为0时的处理
	 *
	 * @param current 被除数
	 * @param total   除数
	 * @return 百分比数值字符串， 例如"23"
	 */
	public static String formatPercent(double current, float total) {
		String percent = "0";
		// Replaces the shared field on each call; grouping follows the default locale.
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(0); // 设置精确到小数点后几位
		// A zero on either side returns "0" without dividing. With no fraction digits the
		// formatter rounds half-even: 1 of 3 is 33.33 and prints "33", and 2 of 3 prints "67".
		if (current != 0 && total != 0) {
			percent = numberFormat.format(current / total * 100.0);
		}
		return percent;
	}

	/**
	 * @param current 被除数
	 * @param total   除数
	 * @return 百分比数值字符串， 例如"23"
	 */
	public static String formatPercent(float current, float total) {
		String percent = "";
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(0);// 设置精确到小数点后几位
		// Nothing checks for zero here, so a zero total sends an infinite or NaN quotient to the
		// formatter.
		percent = numberFormat.format(current / total * 100.0F);
		return percent;
	}

	/**
	 * 检测手机号是否合法
	 * <p>
	 * 使用正则表达式来检测，第一位均为1，共11位
	 */
	public static boolean isMobileNumber(String mobileNumber) {
		if (TextUtils.isEmpty(mobileNumber))
			return false;
		// Requires exactly eleven characters: a 1, then one of 3, 4, 5, 7 or 8, then nine more
		// digits. Spaces, dashes or a country code fail.
		return mobileNumber.matches("1[35784][0-9]{9}");
	}

	/**
	 * 密码长度为6-20位，由数字、字母和配置的标点符号组成
	 */
	public static boolean isValidPassword(Context context, String password) {
	 	// The extra punctuation comes from a string resource and is placed unescaped inside the
	 	// character class, so the resource text must be valid character-class content. A null
	 	// password throws.
	 	String str = (String) context.getResources().getText(R.string.login_password_include_sign);
		LogUtils.log(context,str);
		return password.matches("^[0-9a-zA-Z" + str + "]{6,20}$");
	}

	/**
	 * 判断用户提交交易申请的时间距离间隔是否足够.
	 *
	 * @param applyTime    交易请求的时间戳
	 * @param RATE_SECONDS 交易间隔的最小时间（单位：秒）
	 * @param context      上下文
	 * @return true表示判定交易请求的间隔时间足够，可以继续进行交易， <br>
	 * false表示交易请求时间过短，拒绝交易
	 */
	public static boolean checkSubmitInterval(Context context, long applyTime, int RATE_SECONDS) {
		// getBeijingTime can block on the network before the difference is taken. Example:
		// RATE_SECONDS 10 with a submission 3 s ago gives seconds 3 and time 7, then a toast and
		// false.
		int seconds = (int) ((Utils.getBeijingTime() - applyTime) / 1000);
		// An applyTime of 0 or less means nothing has been submitted yet, and the check passes.
		if (applyTime > 0 && seconds < RATE_SECONDS) { // 刚提交过申请，时间不足
			int time = RATE_SECONDS - seconds;
			// A future applyTime makes seconds negative, so time exceeds RATE_SECONDS and the
			// request is allowed.
			if (time > 0 && time <= RATE_SECONDS) {
				ToastUtils.showCenterToast(context, "您刚刚提交过申请，请" + time + "秒后再试");
				return false;
			}
		}
		return true;
	}

	public static String getCurrentDateTime() {
		// Each call builds its own formatter in the device's default time zone.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	public static String getCurrentDate() {
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	public static String getCurrentTime() {
		final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	public static String formatDotDate(String milliseconds) {
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		// The String overloads expect epoch milliseconds as text; non-numeric text throws
		// NumberFormatException.
		return formatter.format(new Date(Long.parseLong(milliseconds)));
	}

	public static String formatDateTime(String milliseconds) {
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(Long.parseLong(milliseconds)));
	}

	public static String formatDotDate(long dateTime) {
		// This overload and the ones below overwrite the shared dateFormat field on every call
		// instead of reusing one instance.
		dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return dateFormat.format(new Date(dateTime));
	}

	public static String formatDashDate(String milliseconds) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date(Long.parseLong(milliseconds)));
	}

	public static String formatDashDate(long milliseconds) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date(milliseconds));
	}

	public static String formatDotDateText(String dateTime) {
		dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return dateFormat.format(new Date(Long.parseLong(dateTime)));
	}

	public static String formatDotDateLong(long dateTime) {
		dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return dateFormat.format(new Date(dateTime));
	}

	public static String formatDateTimeText(String dateTime) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(Long.parseLong(dateTime)));
	}

	public static String formatDateTimeLong(long dateTime) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(dateTime));
	}

	/**
	 * Dashes and slashes become dots. Only a "20" at the very start of the text is removed, which
	 * drops a leading century from a four-digit year starting with 20.
	 */
	public static String normalizeDate(String dateText) {
		return dateText.replaceAll("-", ".").replaceAll("/", ".").replaceFirst("^20(?=\\d{2}(\\.|$))", "");
	}

	/**
	 * Toggle soft keyboard.
	 */
	public static void toggleSoftKeyboard(Context context, boolean visible) {
		if (visible) {
			LogUtils.log(context, "显示软键盘");
			InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			LogUtils.log(context, "隐藏软键盘");
			InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static String formatPhoneNumber(String number) {
		String retStr = "";
		if (TextUtils.isEmpty(number)) {
			return retStr;
		}
		// An 11-character input is split 3-4-4, so "13012345678" becomes "130 1234 5678". Any
		// other length only loses its dashes and spaces, so "130-1234-567" becomes "1301234567".
		if (number.length() == 11) {
			retStr = number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
		} else {
			retStr = number.replaceAll("-", "").replaceAll(" ", "");
		}
		return retStr;
	}

	/**
	 * 用户所在运营商的代码（“10:中国移动, 20:中国联通， 30:中国电信 ”）
	 */
	public static String getCarrierCode(String phoneNumber) {
		// The tables are checked in this order: code 20, then 10, then 30. The first three-digit
		// prefix match wins, a number matching none returns null, and a null number throws.
		String testPhoneNum = phoneNumber;
		for (int index = 0; index < unicomPhonePrefixes.length; index++) {
			if (testPhoneNum.startsWith(unicomPhonePrefixes[index])) {
				return "20";
			}
		}
		for (int index = 0; index < cmccPhonePrefixes.length; index++) {
			if (testPhoneNum.startsWith(cmccPhonePrefixes[index])) {
				return "10";
			}
		}
		for (int index = 0; index < telecomPhonePrefixes.length; index++) {
			if (testPhoneNum.startsWith(telecomPhonePrefixes[index])) {
				return "30";
			}
		}
		return null;
	}

	public static int dipToPx(Context context, float value) {
		// Forwards to dpToPx.
		return dpToPx(context, value);
	}

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values to the nearest pixel: 11 dp at
		// density 1.5 is 16.5, and adding 0.5 gives 17.
		return (int) (dp * scale + 0.5f);
	}

	public static int pxToDip(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		// 15 px at density 2.0 is 7.5, and adding 0.5 truncates to 8.
		return (int) (px / scale + 0.5F);
	}

	public static boolean dial(Context context, String phoneNumber) {
		if (context == null || phoneNumber == null) {
			return false;
		} else {
			// ACTION_DIAL opens the dialer with the number filled in; the call itself is left to
			// the user.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			context.startActivity(intent);
			return true;
		}
	}

	public static boolean dialHotline(Context context) {
		if (context == null)
			return false;
		else {
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
			return true;
		}
	}

	/**
	 * 隐藏手机号码中的4-7位数：130 1234 5678-----》130 **** 5678
	 */
	public static String maskPhoneNumber(String mobileNumber) {
		// Masking runs only for numbers that isMobileNumber accepts, so "13012345678" becomes "130
		// **** 5678". Any other input, including a number with spaces, comes back unchanged.
		if (isMobileNumber(mobileNumber)) {
			mobileNumber = mobileNumber.replaceAll(" ", "");
			textBuffer = new StringBuffer();
			textBuffer.append(mobileNumber.substring(0, 3)).append(" **** ").append(mobileNumber.substring(7));
			mobileNumber = textBuffer.toString();
		}
		return mobileNumber;
	}

	/* 获取手机号码 */
	public static String getPhoneNumber(Context context) {
		if (context == null)
			return null;
		// Every "+86" in the returned line number is removed; a null result is passed through.
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumStr = telephonyManager.getLine1Number();
		if (phoneNumStr != null) {
			phoneNumStr = phoneNumStr.replace("+86", "");
		}
		return phoneNumStr;
	}

	public static void focusAtEnd(EditText editText) {
		editText.requestFocus();
		Editable etable = editText.getText();
		// Places the caret after the last character.
		Selection.setSelection(etable, etable.length());
	}

	public static void startActivity(Context packageContext, Class<?> cls) {
		Intent intent = new Intent(packageContext, cls);
		packageContext.startActivity(intent);
	}

	private static void initDisplayMetrics(Context context) {
		// Refreshes the shared metrics on every call, so each width or height read sees the
		// display as it is at that moment.
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
	}

	public static float getScreenWidth(Context context) {

		initDisplayMetrics(context);
		float screenWidth = displayMetrics.widthPixels;
		return screenWidth;
	}

	public static float getScreenHeight(Context context) {
		initDisplayMetrics(context);
		float screenHeight = displayMetrics.heightPixels;
		return screenHeight;
	}

	public static float getFingerSpacing(MotionEvent event) {
		// Needs at least two pointers and uses only indices 0 and 1; points (0,0) and (3,4) give
		// 5.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	public static PointF getFingerMidPoint(MotionEvent event) {
		// Points (0,0) and (4,2) give (2,1).
		float x = (event.getX(0) + event.getX(1)) / 2;
		float y = (event.getY(0) + event.getY(1)) / 2;
		return new PointF(x, y);
	}

	public static boolean isBackKeyDown(int keyCode, KeyEvent event) {
		// Only the press counts, so the matching key release does not trigger a second time.
		return (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
	}

	/**
	 * Judges whether the current soft input mode of the context is
	 * SOFT_INPUT_STATE_ALWAYS_VISIBLE.
	 */
	public static boolean isSoftInputAdjustResize(Context context) {
		int expectedSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
		// The cast requires an Activity; any other context throws ClassCastException.
		int currentSoftInputMode = ((Activity) context).getWindow().getAttributes().softInputMode;
		return currentSoftInputMode == expectedSoftInputMode;
	}

	public static void showNetworkErrorDialog(Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("无法连接网络，是否进行设置？")
				.setPositiveButton("设置", new SettingsClickListener(context))
				.setNegativeButton("取消", new CancelClickListener()).show();
	}

	public static String removeLastChar(String string) {
		// Null or empty input returns null, not an empty string; "ab" gives "a".
		if (string == null || string.isEmpty()) {
			return null;
		} else {
			return string.substring(0, string.length() - 1);
		}
	}

	/** 设置EditText最大输入长度 */
	public static void limitInputLength(EditText edittext, int length) {
		if (edittext != null) {
			// Replaces every existing filter on the field with this single length filter.
			edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		}
	}

	public static int parseVersionCode(String versionName) {
		int code = 0;
		if (!TextUtils.isEmpty(versionName)) {
			String[] split = versionName.split("\\.");
			StringBuffer buffer = new StringBuffer();
			for (int index = 0; index < split.length; index++) {
				String item = split[index];
				// Each one-digit part gets a leading zero, each two-digit part is kept, and longer
				// parts are dropped: "1.2.10" builds "010210", which parses to 10210.
				if (item.length() == 1) {
					buffer.append("0").append(item);
				} else if (item.length() == 2) {
					buffer.append(item);
				}
			}
			String versionCodeString = buffer.toString();
			// A name with no one- or two-digit parts leaves the buffer empty; that fails to parse,
			// and the result is 0.
			if (versionCodeString != null) {
				try {
					int parseInt = Integer.parseInt(versionCodeString);
					code = parseInt;
				} catch (NumberFormatException e) {
					LogUtils.log(TAG, "数字转换异常");
				}
			}
		}
		return code;
	}

	/**
	 * 获取字符串在GBK编码下的字节数
	 */
	public static int getGbkLength(String text) {
		int length;
		try {
			CharSequence charSequence = text;
			// In GBK, ASCII takes one byte and a Chinese character takes two, so "a汉" counts 3. If
			// the charset is unavailable, the plain character count is used.
			length = charSequence.toString().getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			length = text.length();
		}
		return length;

	}

	public static Bitmap scaleBitmapToScreen(Activity activity, Bitmap image) {
		int bitmapHeight;
		int displayHeight;
		int displayWidth;
		int bitmapWidth;
		Bitmap bitmap = null;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		displayHeight = dm.heightPixels;
		displayWidth = dm.widthPixels;

		bitmapHeight = image.getHeight();
		bitmapWidth = image.getWidth();

		// Both ratios are float quotients, so the height-fit branch runs when the screen is
		// proportionally wider than the image. One factor is used for both axes,
		// which keeps the aspect ratio.
		float displayWidthRatio = (float) displayWidth / displayHeight;
		float imageRatio = (float) bitmapWidth / bitmapHeight;
		float scaleHeight;
		// On a 1080x1920 screen (ratio 0.5625), a 1000x1000 image (ratio 1.0) takes the width
		// branch: factor 1.08 gives 1080x1080, which fits the screen.
		if (displayWidthRatio > imageRatio) {
			scaleHeight = (float) displayHeight / bitmapHeight;
		} else {
			scaleHeight = (float) displayWidth / bitmapWidth;
		}

		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeight, scaleHeight);
		// The last argument turns on filtering, which smooths the scaled pixels.
		bitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
		if (bitmap == null) {
			return bitmap;
		} else {
			return bitmap;
		}
	}

	/**
	 * 计算两个时间字符串之间的间隔，格式为 天:时:分:秒，例如 00:08:33:45
	 */
	public static String formatTimeInterval(String currentTime, String breakTime, boolean isTimeChinese) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Text that fails to parse returns null. The difference stays in the static field
			// after the call.
			timeDifferenceMillis = formatter.parse(breakTime).getTime() - formatter.parse(currentTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		// 计算差多少天
		long days = timeDifferenceMillis / (1000 * 60 * 60 * 24);
		// 计算差多少小时
		long hours = timeDifferenceMillis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
		// 计算差多少分钟
		long minutes = timeDifferenceMillis % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);
		// 计算差多少秒
		long seconds = timeDifferenceMillis % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000;
		// A difference of 93784000 ms splits into 1 day, 2 h, 3 min and 4 s, printed as
		// "01:02:03:04", or with Chinese unit markers when isTimeChinese is set.
		String timeInterval = null;
		// A negative difference makes each part zero or negative, so a sum below zero returns
		// null. A difference smaller than one second in either direction leaves all parts 0 and
		// formats as all zeros.
		if (days + hours + minutes + seconds < 0) {
			return timeInterval;
		}
		String dayText;
		// Only one-digit values are padded; 100 or more days print in full.
		if (days < 10) {
			dayText = "0" + days;
		} else {
			dayText = days + "";
		}
		String hourText;
		if (hours < 10) {
			hourText = "0" + hours;
		} else {
			hourText = hours + "";
		}
		String minuteText;
		if (minutes < 10) {
			minuteText = "0" + minutes;
		} else {
			minuteText = minutes + "";
		}
		String secondText;
		if (seconds < 10) {
			secondText = "0" + seconds;
		} else {
			secondText = seconds + "";
		}
		if (isTimeChinese) {
			timeInterval = dayText + "天" + hourText + "时" + minuteText + "分" + secondText + "秒";
		} else {
			timeInterval = dayText + ":" + hourText + ":" + minuteText + ":" + secondText;
		}
		return timeInterval;
	}

	/**
	 * 将 yyyy-MM-dd HH:mm:ss 格式的时间转换为毫秒，解析失败时返回-1
	 */
	public static long parseDateTimeMillis(String information) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long millis = -1;
		try {
			// On a parse failure the catch leaves millis at -1.
			millis = formatter.parse(information).getTime();
		} catch (ParseException e) {
		}
		return millis;
	}

	/**
	 * 冒泡排序
	 */

	public static int[] bubbleSort(int[] array) {
		// Sorts in place and returns the same array. After pass i, the largest i+1 values sit at
		// the end; an empty or one-element array skips the loop.
		for (int i = 0; i < array.length - 1; i++) {
			for (int j = 0; j < array.length - i - 1; j++) {
				if (array[j] > array[j + 1]) {
					swap(array, j, j + 1);
				}
			}
		}
		return array;
	}

	/* 冒泡排序工具 */
	private static void swap(int[] array, int left, int right) {
		int temp = array[left];
		array[left] = array[right];
		array[right] = temp;
	}

	/**
	 * 获取手机的sd卡路径
	 */

	public static String getSdcardPath() {
		// The directory is read only when the state is exactly MEDIA_MOUNTED.
		boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		File sdcardDir = null;
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}

		return sdcardDir.toString();
	}

	/**
	 * 将分钟数格式化为“X小时Y分钟”
	 *
	 * @param duration 时长（单位：分钟）
	 * @return String
	 */
	public static String formatDuration(Long duration) {
		String redeemTimeTextView = null;
		// Zero or negative minutes give "0分钟", and 125 gives "2小时5分钟". Unboxing a null Long
		// throws.
		if (duration <= 0) {
			redeemTimeTextView = "0" + "分钟";
		} else {
			Long hour = duration / 60;
			Long minute = duration % 60;
			redeemTimeTextView = hour + "小时" + minute + "分钟";
		}
		return redeemTimeTextView;
	}

	/**
	 * 姓名脱敏
	 */
	public static String maskName(String name) {
		// Keeps the first character and replaces each remaining one with a star: "abc" becomes
		// "a**" and a single character stays as is. Null or empty input returns null.
		if (!TextUtils.isEmpty(name)) {
			String restName = name.substring(1, name.length());
			StringBuilder builder = new StringBuilder(name.substring(0, 1));
			for (int i = 0; i < restName.length(); i++) {
				builder.append("*");
			}
			name = builder.toString();
			return name;
		}
		return null;
	}

	/**
	 * 2-7个汉字，或3-15个英文字母（大小写）
	 */
	public static boolean isValidName(String name) {
		String str = "(([\u4e00-\u9fa5]{2,7})|([a-zA-Z]{3,15}))";
		return Pattern.matches(str, name);
	}

	/**
	 * 获取格式化后的格式日期字符串
	 *
	 * @return String
	 */
	public static String getBeijingTimeString() {
		// Blocks on the network through getBeijingTime, then formats the result in the device's
		// time zone.
		return formatDateTimeLong(getBeijingTime());
	}

	/**
	 * 获取北京时间时间戳
	 *
	 * @return 时间戳（毫秒）
	 */
	public static long getBeijingTime() {
		// Uses the HTTP Date header of the response, which has one-second resolution. getDate
		// returns 0 when the header is absent, which falls back to the device clock, as does any
		// exception, including a network call on the main thread.
		URLConnection uc = null;
		try {
			URL url = new URL(AppConstants.timeServerUrl);
			uc = url.openConnection();
			// Connecting waits up to 3 s and reading up to 2 s before the fallback to the device
			// clock.
			uc.setConnectTimeout(3000);
			uc.setReadTimeout(2000);
			uc.connect();
			long bjTimestamp = uc.getDate();
			if (bjTimestamp == 0) {
				bjTimestamp = System.currentTimeMillis();
			}
			LogUtils.print("bjTimestamp = " + bjTimestamp);
			return bjTimestamp;
		} catch (Exception e) {
			LogUtils.print("无法获取北京时间，将使用手机当前时间！！！！");
			return System.currentTimeMillis();
		} finally {
			// Only an HTTP connection has disconnect; any other connection type is left as is.
			if (uc instanceof HttpURLConnection) {
				((HttpURLConnection) uc).disconnect();
			}
		}
	}

	private static String[] digits = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };

	/**
	 * 是否为单个数字字符
	 */

	public static boolean isDigit(String str) {
		// Matches only a whole one-character string: "7" is true, while "12" and "" are false. A
		// null argument throws.
		boolean b_value = false;
		for (String digit : digits) {
			if (str.equals(digit)) {
				b_value = true;
				break;
			}
		}
		return b_value;
	}

	public static Set<String> toSet(String[] array) {
		// Null or empty input returns null rather than an empty set. Duplicates collapse and array
		// order is not kept.
		if (array != null && array.length > 0) {
			Set<String> set = new HashSet<String>();
			for (String str : array) {
				set.add(str);
			}
			return set;
		}
		return null;
	}
}
