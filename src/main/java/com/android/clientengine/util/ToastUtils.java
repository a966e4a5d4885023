/*
 * Shows text toasts at the bottom, top or center of the screen, plus toasts with a caller-supplied
 * view, and logs every text toast it shows. A null context is replaced by
 * ClientApp.currentActivity. Nothing is shown for an empty message or a finishing activity. The
 * short bottom and long top toasts are each built once from a shared layout, and later calls only
 * change their text. The custom toast is reused only while the same context is passed.
 * getErrorMessage turns a throwable into one of a few fixed user messages.
 */
package com.android.clientengine.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.clientengine.ClientApp;
import com.bradenia.dafy.c2c.R;

/**
 * ToastUtils
 * <br/>Toast工具类
 */
public class ToastUtils {

	/**
	 * The toast and text view for each duration are created once and reused, so they are built from
	 * the application context rather than an activity.
	 */
	private static TextView shortText;
	private static TextView longText;
	private static Toast shortToast;
	private static Toast longToast;
	/**
	 * The last custom toast and the context it was made with. Passing a different context forces a
	 * new Toast.
	 */
	private static Toast currentToast = null;
	private static Context currentContext = null;

	/**
	 * 短时间显示Toast(自动窗体底部)
	 */
	public static void showShortToast(String msg) {
		showShortToastAtBottom(null, msg);
	}

	/**
	 * 短时间显示Toast(自动窗体底部)
	 */
	public static void showShortToast(Context context, String msg) {
		showShortToastAtBottom(context, msg);
	}

	/**
	 * 长时间显示Toast(自动窗体顶部)
	 */
	public static void showLongToast(String msg) {
		showLongToastAtTop(null, msg);
	}

	/**
	 * 长时间显示异常
	 */
	public static void showLongError(Throwable e) {
		showLongToastAtTop(null, getErrorMessage(e));
	}

	/**
	 * 长时间显示Toast(自动窗体顶部)
	 */
	public static void showLongToast(Context context, String msg) {
		showLongToastAtTop(context, msg);
	}

	/**
	 * 长时间显示异常
	 */
	public static void showLongError(Context context, Throwable e) {
		showLongToastAtTop(context, getErrorMessage(e));
	}

	/**
	 * 窗体底部显示提示框
	 */
	@SuppressLint("InflateParams")
	public static void showShortToastAtBottom(Context context, String msg) {
		if (context == null) {
			context = ClientApp.currentActivity;
		}
		// The context must be an Activity here, since it is cast for the finishing check.
		// showCenterToast checks the type first instead.
		if (!TextUtils.isEmpty(msg) && !((Activity) context).isFinishing()) {
			// Built on first use and then reused, so gravity and offset stay as first set, and
			// only the text changes.
			if ((shortToast == null) || (shortText == null)) {
				LayoutInflater inflater = getLayoutInflater(context.getApplicationContext());
				View view = inflater.inflate(R.layout.z2_toast_layout, null);
				shortText = (TextView) view.findViewById(R.id.df_mytoast_text);
				shortToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
				// Sits 70 dp above the bottom edge. For example, at density 2.0 that is 140 px.
				shortToast.setGravity(Gravity.BOTTOM, 0, dpToPx(context, 70));
				shortToast.setView(view);

			}
			shortText.setText(msg);
			shortToast.show();
			Logger.infoByContext(context, msg);
		}
	}

	/**
	 * 窗体顶部显示提示框
	 */
	@SuppressLint("InflateParams")
	public static void showLongToastAtTop(Context context, String msg) {
		if (context == null) {
			context = ClientApp.currentActivity;
		}
		if (!TextUtils.isEmpty(msg) && !((Activity) context).isFinishing()) {
			if ((longToast == null) || (longText == null)) {
				LayoutInflater inflater = getLayoutInflater(context.getApplicationContext());
				View view = inflater.inflate(R.layout.z2_toast_layout, null);
				longText = (TextView) view.findViewById(R.id.df_mytoast_text);
				longToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
				// The two gravity flags occupy separate bits, so adding them equals OR-ing them.
				// The result pins the toast to the top and stretches it across the width.
				longToast.setGravity(Gravity.TOP + Gravity.FILL_HORIZONTAL, 0, 0);
				longToast.setView(view);
			}
			longText.setText(msg);
			longToast.show();
			Logger.infoByContext(context, msg);
		}
	}

	/**
	 * 窗体中间显示提示框
	 */
	public static void showCenterToast(String msg) {
		showCenterToast(null, msg);
	}

	/**
	 * 窗体中间显示提示框
	 */
	public static void showCenterToast(Context context, String msg) {
		if (context == null) {
			context = ClientApp.currentActivity;
		}
		// Unlike the other text toasts, this one accepts a non-Activity context and makes a new
		// Toast on every call.
		if (!TextUtils.isEmpty(msg) && !(context instanceof Activity && ((Activity) context).isFinishing())) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Logger.infoByContext(context, msg);
		}
	}

	/**
	 * 得到LayoutInflater
	 */
	private static LayoutInflater getLayoutInflater(Context context) {
		return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 获取异常
	 */
	private static String getErrorMessage(Throwable e) {
		String errMsg = "程序开小差了!";
		if (e != null) {
			// Compares the whole toString() text exactly, and also matches SocketTimeoutException by
			// type. Every other throwable falls through to
			// the network-failure message, and only null gives the generic one.
			if ("can't resolve host".equals(e.toString())) {
				errMsg = "连接服务器失败，请检查您的网络!";
			} else if ("socket time out".equals(e.toString()) || e instanceof java.net.SocketTimeoutException) {
				errMsg = "连接服务器超时，请重试!";
			} else {
				errMsg = "连接服务器失败，请检查您的网络!";
			}
		}
		return errMsg;
	}

	/**
	 * 根据手机的分辨率从dp转成为px
	 */
	public static int dpToPx(Context context, float dpVal) {
		// applyDimension scales by display density and the cast truncates. For example, 30 dp at
		// density 1.5 is 45 px, and 70 dp at 2.625 is 183.75, which becomes 183.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()
				.getDisplayMetrics());
	}

	/**
	 * 显示自定义的Toast
	 */
	public static void showCustomToast(Context context, View view, ToastPosition toastPosition,
			ToastDuration toastDuration) {
		// The same Activity cast applies here. A null context or null view shows nothing.
		if (context != null && !((Activity) context).isFinishing() && view != null) {
			// Repeat calls with the same context reuse and reconfigure one Toast.
			if (currentToast == null || currentContext == null || currentContext != context) {
				currentToast = new Toast(context);
				currentContext = context;
			}

			// Duration, gravity and view are set again on every call because the toast may be a
			// reused one.
			switch (toastDuration) {
				case LENGTH_SHORT:
					currentToast.setDuration(Toast.LENGTH_SHORT);
					break;
				case LENGTH_LONG:
					currentToast.setDuration(Toast.LENGTH_LONG);
					break;
			}
			switch(toastPosition){
				case TOP:
					// TOP and BOTTOM sit 30 dp in from their edge, while CENTER has no offset.
					currentToast.setGravity(Gravity.TOP, 0, dpToPx(context, 30));
					break;
				case CENTER:
					currentToast.setGravity(Gravity.CENTER, 0, 0);
					break;
				case BOTTOM:
					currentToast.setGravity(Gravity.BOTTOM, 0, dpToPx(context, 30));
					break;
			}
			currentToast.setView(view);
			currentToast.show();
		}
	}

	/**
	 * Selects which of the three gravity settings showCustomToast applies.
	 */
	public static enum ToastPosition{
		TOP, CENTER, BOTTOM
	}

	/**
	 * Maps one-to-one onto Toast's short and long durations.
	 */
	public static enum ToastDuration{
		LENGTH_SHORT, LENGTH_LONG
	}
}
