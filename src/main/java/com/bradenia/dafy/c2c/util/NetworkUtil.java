package com.bradenia.dafy.c2c.util;

import java.math.BigDecimal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


/**
 * Network state, and amounts given in fen shown in yuan.
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkUnavailable(Context context) {
		return !isNetworkAvailable(context);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Fen as yuan with two decimals, no grouping: 2985 gives "29.85". */
	public static String formatAmount(long fen) {
		return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
	}

	/** Fen as yuan in the money format: 123456 gives "1,234.56". */
	public static String formatMoney(long fen) {
		return Utils.formatMoney(BigDecimal.valueOf(fen).movePointLeft(2).doubleValue());
	}

	/** Asks before leaving the app. */
	public static void showExitDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("退出提示").setMessage("确定退出应用程序吗？")
				.setNegativeButton("取消", new CancelClickListener())
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AppManager.exit();
					}
				}).show();
	}
}
