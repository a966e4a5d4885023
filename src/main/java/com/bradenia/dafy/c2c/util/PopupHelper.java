/*
 * Shows a message in a PopupWindow anchored below a view, keeping at most one open through the
 * static popupWindow field. The showMessage overloads inflate a TextView from layoutResId and pass
 * it to showPopup. showPopup dismisses any current popup before creating and showing a new one.
 * dismiss can be called at any time, even before anything was shown.
 */
package com.bradenia.dafy.c2c.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * @Description: popupwindow方法封装
 */
public class PopupHelper {



	private static PopupWindow popupWindow = null;

	private static int layoutResId = R.layout.dialog_popupwindow_message;

	private static float alpha = 0.95f;

	/**
	 * A background drawable is set on each popup; on older Android versions, PopupWindow needs one
	 * for outside touches to dismiss it.
	 */
	private static BitmapDrawable background = new BitmapDrawable();

	public static void showMessage(View view, String message) {
		Context context = view.getContext();
		View contentView = createMessageView(context, message);
		showPopup(context, contentView, view, alpha);
	}

	public static void showMessage(Context context, View view, String message) {
		View contentView = createMessageView(context, message);
		showPopup(context, contentView, view, alpha);
	}

	public static void showMessage(Context context, View view, String message, float alpha) {
		View contentView = createMessageView(context, message);
		showPopup(context, contentView, view, alpha);
	}

	@SuppressLint("NewApi")
	public static void showPopup(Context context, View contentView, View view, float alpha) {

		// Any null argument makes the call a silent no-op, leaving any popup already showing in
		// place.
		if (context == null)
			return;

		if (view == null)
			return;

		if (contentView == null)
			return;

		// View.setAlpha exists only from API 11 onward, so on older devices alpha is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			contentView.setAlpha(alpha);
		}

		PopupHelper.dismiss();

		popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// Not focusable, so the window under the popup keeps key and touch focus.
		popupWindow.setFocusable(false);
		popupWindow.setBackgroundDrawable(background);
		popupWindow.setContentView(contentView);
		popupWindow.showAsDropDown(view, 0, 0);
	}

	public static void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private static final View createMessageView(Context context, String message) {
		// The layout's root must be a TextView or the cast throws; inflating with a null root
		// drops its layout params.
		TextView contentView = (TextView) LayoutInflater.from(context).inflate(layoutResId, null);
		contentView.setText(message);

		return contentView;
	}
}
