/*
 * Responds to any broadcast by launching the app inside a downloaded APK. The file name is cut
 * from ClientApp.apkDownloadUrl and looked up in the root of external storage. If the package
 * manager can parse that archive, the package's launch intent is started; otherwise nothing
 * happens.
 */
package com.android.clientengine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.android.clientengine.ClientApp;

/**
 * 
 * 收到广播后自动开启应用
 *
 */
public class UpdataReceiver extends BroadcastReceiver {

	private String tag = "UpdataReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i(tag, "接受广播");

		// Nothing is launched until the APK URL is set.
		String serverPath = ClientApp.apkDownloadUrl;
		if (serverPath != null) {
			launchDownloadedApk(context, serverPath);
		}

	}

	/**
	 * 启动 apk
	 * 
	 * @param context
	 * @param serverPath
	 *            ：apk 在服务器上的地址
	 */
	private void launchDownloadedApk(Context context, String serverPath) {
		PackageManager pm = context.getPackageManager();
		String file_name = serverPath;
		PackageInfo info = pm
				.getPackageArchiveInfo(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath() + getFileName(file_name),
						PackageManager.GET_ACTIVITIES);
		if (info != null) {
			Intent i = pm.getLaunchIntentForPackage(info.applicationInfo.packageName);
			context.startActivity(i);
		}
	}

	/**
	 * 取出路径中从最后一个 / 开始的文件名
	 */
	private String getFileName(String serverPath) {
		// Keeps the leading slash so the result can be appended straight to the storage root: a
		// URL ending in /dir/app.apk yields /app.apk. The path must contain a slash.
		return serverPath.substring(serverPath.lastIndexOf("/"),
				serverPath.length());
	}
}
