/*
 * Shows Android alert dialogs and checks strings against fixed regular expressions. showTipDialog
 * takes its title and button text from string resources and hands off to showDialog, and both
 * validators compile their pattern on each call and must match the whole string.
 */
package com.welmebex.mp.lib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

import com.welmebex.mp.pay.R;

import java.util.regex.Pattern;

public class CommonUtil {

	public static void showTipDialog(Context context, String content) {
		showDialog(context, content, context.getString(R.string.tip),
				context.getString(R.string.ok), null);
	}

	// 验证EMAIL地址是否合法
	public static boolean isEmail(String argsStr) {
		Pattern regex = Pattern
				.compile("[a-zA-Z0-9_\\.]{1,}@(([a-zA-Z0-9]-*){1,}\\.){1,3}[a-zA-Z\\-]{1,}");
		return regex.matcher(argsStr).matches();
	}

	// 验证是否为手机号码
	public static boolean isPhoneNumber(String argsStr) {
		// Exactly eleven digits with a leading 1 pass; ten or twelve digits fail.
		Pattern regex = Pattern.compile("^1\\d{10}$");
		return regex.matcher(argsStr).matches();
	}

	public static void showDialog(Context context, String msg, String title,
			String btnText, OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(btnText, listener == null ? new EmptyClickListener()
				: listener);
		builder.show();
	}
}
