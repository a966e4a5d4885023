/*
 * Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent), which no registry serves. Only
 * the members the app calls; plain: no network. A check always answers "no update" (status 1)
 * on the main thread (the app's own version check against its server is the real one); nothing
 * is ever downloaded, so a download ends failed and there is no downloaded file.
 */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {
	public static final int STATUS_YES = 0;
	public static final int STATUS_NO = 1;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;
	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static boolean updateCheckConfig = true;
	private static boolean deltaUpdate = true;
	private static boolean richNotification;
	private static int updateUIStyle;

	/** Back to the default settings. */
	public static void setDefault() {
		updateListener = null;
		downloadListener = null;
		updateOnlyWifi = true;
		updateAutoPopup = true;
		updateCheckConfig = true;
		deltaUpdate = true;
		richNotification = false;
		updateUIStyle = 0;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateCheckConfig(boolean checkConfig) {
		updateCheckConfig = checkConfig;
	}

	public static void setDeltaUpdate(boolean delta) {
		deltaUpdate = delta;
	}

	public static void setRichNotification(boolean rich) {
		richNotification = rich;
	}

	public static void setUpdateUIStyle(int style) {
		updateUIStyle = style;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void update(Context context) {
		answerNoUpdate();
	}

	public static void silentUpdate(Context context) {
		answerNoUpdate();
	}

	private static void answerNoUpdate() {
		final UmengUpdateListener listener = updateListener;
		if (listener != null) {
			handler.post(() -> listener.onUpdateReturned(STATUS_NO, null));
		}
	}

	/** The APK already downloaded for this version: none is. */
	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	/** There is no update server to download from: the download starts and fails. */
	public static void startDownload(Context context, UpdateResponse response) {
		final UmengDownloadListener listener = downloadListener;
		if (listener != null) {
			handler.post(() -> {
				listener.OnDownloadStart();
				listener.OnDownloadEnd(0, null);
			});
		}
	}

	/** Hands the APK to the system installer. */
	public static void startInstall(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
