/*
 * Runs the startup update check. checkVersion sends a VersionService request, and VersionCallback
 * passes the returned cdoVersion record to handleVersionResponse or checkInternalVersion. Those
 * methods choose one path: offer a newer APK, download or unzip a web bundle zip, extract the
 * bundled assets, or initialise the JS bridge directly. Static fields are shared with
 * DownloadTask, ProgressHandler and the dialog listeners: the current dialog, the progress dialog,
 * the expected file size, the downloaded byte count, the download state and the target file.
 * Versions are compared against the localVersionCode and localZipVersionCode preferences, where
 * the string "null" marks a value never stored.
 */
package com.android.clientengine.update;

import com.bradenia.dafy.c2c.AppConstants;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.clientengine.ClientApp;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.bradenia.dafy.c2c.AppConstants;
import com.android.clientengine.util.DeviceInfo;
import com.android.clientengine.util.FileUtils;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.android.clientengine.util.SharedPrefs;
import com.android.clientengine.view.MessageDialog;
import com.lib.data.record.typed.TypedRecord;

import java.io.File;

public class CheckVersionController {
	public static final int TYPE_INTERNAL = 0;
	public static final int TYPE_EXTERNAL = 1;

	/**
	 * Same value as the message that AssetsUnzipTask sends and ProgressHandler handles to
	 * initialise the JS bridge.
	 */
	private static final int MSG_INIT_CONFIG = 102;
	/**
	 * Static builder holding the changelog text; handleVersionResponse fills it, and
	 * showUpdateDialog reads it, so it must be filled before any update dialog is shown.
	 */
	private static StringBuilder updateLog;
	static File downloadFile;
	static int fileSize;

	/**
	 * The one tracked MessageDialog; each show method dismisses the previous one before replacing
	 * it, so at most one of these dialogs stays visible.
	 */
	private static MessageDialog dialog;
	static ProgressDialog progressDialog;
	static String TAG = "CheckVersionController";
	/**
	 * Chooses what the update confirm button does: 0 starts the download, 1 installs the
	 * downloaded file, 2 launches the app; ProgressHandler sets 1 and 2.
	 */
	static int downloadState = 0;
	/**
	 * Written by the DownloadTask thread and read by ProgressHandler on the handler's looper.
	 */
	static int downloadedBytes = 0;

	/**
	 * Created at class initialisation with the no-argument Handler constructor, so it binds to the
	 * looper of the thread that first loads this class.
	 */
	static Handler progressHandler = new ProgressHandler();

	/**
	 * The internal type skips the network check. The external type shows the retry/exit dialog and
	 * sends no request when the network is unavailable.
	 */
	public static void checkVersion(Context context, int type) {
		switch (type) {
		case TYPE_INTERNAL:
			Log.i(TAG, "开始联网检查内部版本");

			break;
		case TYPE_EXTERNAL:
			Log.i(TAG, "开始联网检查外部版本");
			if (NetworkUtil.isNetworkUnavailable(context)) {
				showMessageDialog(context, "无法链接服务器，请检查您的网络");
				return;
			}
			break;
		}
		requestVersion(context, type);

	}

	/**
	 * Non-cancellable dialog: the exit button closes the app through ExitListener, and the retry
	 * button reruns the external check through RetryListener.
	 */
	static void showMessageDialog(Context context, String msg) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new MessageDialog(context);
		dialog.setCancelable(false);
		dialog.setTitleText("提示").setMessageText(msg)
				.setCancelButton("退出", new ExitListener())
				.setConfirmButton("重试", new RetryListener(context));
		dialog.show();
	}

	/**
	 * Splits strHCompatibilityVersions on '#' and returns false as soon as an entry matches the
	 * stored version, otherwise true. Example: "30#31#32" with local "31" gives false, and with
	 * local "29" gives true. checkInternalVersion takes true as its forced-update branch.
	 */
	private static boolean isCompatibleVersion(TypedRecord response) {

		SharedPreferences prefs = SharedPrefs.getPrefs();
		String localVersionCode = prefs.getString("localVersionCode", "null");
		String[] strCompatibilityVersions = response.getString(
				"strHCompatibilityVersions").split("#");
		int length = strCompatibilityVersions.length;
		for (int i = 0; i < length; i++) {
			String element = strCompatibilityVersions[i];
			Log.i(TAG, "兼容的版本= " + element);
			// && binds tighter than ||, so this reads: entry equals local version, or (nothing
			// stored and entry is "34").
			if (element.equals(localVersionCode) || localVersionCode.equals("null")
					&& element.equals("34")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks FileUtils to fetch ClientApp.bundleZipUrl into files/zip/, passing through the unzip
	 * flag, the version and the delete flag.
	 */
	private static void startZipDownload(Context context, boolean shouldUnzip, String version, boolean needDelete) {
		FileUtils.copyFileAsyncWithFlag(ClientApp.bundleZipUrl, context
				.getFilesDir().toString() + "/zip/",
				context, shouldUnzip, version, needDelete);
	}
	
	/**
	 * Hands files/zip/assets.zip to FileUtils.copyFileAsync with files/data/ as the target and the
	 * unzip flag set.
	 */
	private static void unzipAssets(Context context, boolean needDelete) {
		FileUtils.copyFileAsync(context.getFilesDir().toString() + "/zip/"
				+ "assets.zip", context.getFilesDir().toString() + "/data/",
				context, true, needDelete);
	}

	/**
	 * Builds the request record and posts it through JsBridgeApplication; the reply arrives in
	 * VersionCallback, which carries the type so the response is routed to the matching handler.
	 */
	private static void requestVersion(Context context, int type) {
		TypedRecord request = new TypedRecord();
		request.putString("strServiceName", "VersionService");
		request.putString("strTransName", "getLatestVersion");
		request.putInt("nSysType", 1);
		request.putString("strMobile", "");
		request.putString("strServerAPPName", "easyLoan");
		// Host and port are joined with no separator, so any ':' has to be part of the stored
		// values.
		JsBridgeApplication.get("http://" + AppConstants.serverHost + AppConstants.serverPort + "/handleTrans.cdo", request, new VersionCallback(context,
				type));
	}

	/**
	 * First compares strFVersionCode with the installed versionCode. When the server's is higher
	 * (for example, 12 against 11), it builds the changelog, stores the APK URL and size, shows
	 * the update dialog and returns without checking the web bundle. Non-numeric codes make
	 * parseInt throw NumberFormatException.
	 */
	static void handleVersionResponse(TypedRecord cdoVersion,
			Context context) {
		Log.i(TAG, "检查外部版本");
		Log.i(TAG, "getVersionCode=" + DeviceInfo.getVersionCode(context));
		if (Integer.parseInt(cdoVersion.getString("strFVersionCode")) > DeviceInfo
				.getVersionCode(context)) {
			if (updateLog == null) {
				updateLog = new StringBuilder();
			}
			// Cleared because the builder is static and reused across checks.
			updateLog.delete(0, updateLog.length());
			// 拼接版本更新信息
			updateLog.append("更新日志：" + "\n\n");
			// Each '#'-separated entry becomes one changelog line.
			String[] split = cdoVersion.getString("strFupdateContent").split(
					"#");
			int length = split.length;
			for (int i = 0; i < length; i++) {
				String element = split[i];
				updateLog.append(element + "\n");
			}

			ClientApp.apkDownloadUrl = cdoVersion.getString(
					"strFrameworkURL").trim();
			fileSize = cdoVersion.getInt("nFFileSize");
			showUpdateDialog("立即更新", "发现新版本", context);

			return;
		}

		String serviceCode = cdoVersion.getString("strHVersionCode");
		Log.i(TAG, "serviceCode=" + serviceCode);

		// Only a toast is shown; the flow continues either way.
		if (34 > Integer.parseInt(serviceCode)) {
			Toast.makeText(context, "apk内自带的zip包版本大于服务器版本",
					Toast.LENGTH_SHORT).show();
		}
		
		SharedPreferences prefs = SharedPrefs.getPrefs();
		String localVersionCode = prefs.getString("localVersionCode", "null");
		// No stored version means the web bundle has never been installed.
		if (localVersionCode
				.equals("null")) {
			/* 第一次运行，如果飞web包版本是用assets包里的话直接解压，不然则检查 */
			if (34 == Integer
					.parseInt(serviceCode)) {
				// 解压
				unpackAssets();
			} else {
				// 判断更新类型
				if (isCompatibleVersion(cdoVersion)) {
					checkInternalVersion(cdoVersion, context);
				} else {
					// 需要读本地zip包解压
					unpackAssets();
				}
			}
		} else {
			// For an existing install, the bundled assets are extracted only when the stored
			// version is below 34 and the server's is exactly 34. Example: local "30" with server
			// "34" unpacks; local "30" with server "35" goes to checkInternalVersion.
			if (!(Integer.parseInt(prefs.getString("localVersionCode",
					"null")) < 34 && 34 == Integer
					.parseInt(serviceCode))) {
				checkInternalVersion(cdoVersion, context);
			} else {
				unpackAssets();
			}
		}
		
		
	}

	/**
	 * Stores the bundle URL and then handles two cases. Equal versions initialise the bridge,
	 * except on first run. Otherwise the update is forced or background. Forced: unzip an already
	 * downloaded zip of the server version, or download it with unzip and delete set. Background:
	 * on first run, download without unzip unless that zip version is already present. On later
	 * runs, unzip a matching zip, or start a download and initialise the bridge on the current
	 * data.
	 */
	static void checkInternalVersion(TypedRecord cdoVerion, Context context) {
		Log.i(TAG, "检查内部版本");
		String serviceCode = cdoVerion.getString("strHVersionCode");
		Log.i(TAG, "serviceCode=" + serviceCode);
		ClientApp.bundleZipUrl = cdoVerion.getString("strHTMLURL")
				.trim();

		SharedPreferences prefs = SharedPrefs.getPrefs();
		String localVersionCode = prefs.getString("localVersionCode", "null");

		if (localVersionCode.equals(serviceCode)) {
			// 版本相同 
			Log.i(TAG, "无需更新,进入");
			if (!ClientApp.isFirstRun) {
				JsBridgeApplication jsBridgeApplication = JsBridgeApplication
						.getInstance(null, null);
				jsBridgeApplication.init(context.getFilesDir().toString()
						+ "/data/config.json");
			}
		} else {
			// 不同
			Log.i(TAG, "版本不相同更新");
			if (isCompatibleVersion(cdoVerion)) {
				// 强制更新
				Log.i(TAG, "是强制更新");
				if (ClientApp.isFirstRun) {
					Log.i(TAG, "判断是不是有下载完全的压缩包");
					if (prefs.getString("localZipVersionCode", "null").equals(
							serviceCode)) {
						// 已经下载完成，并且本地版本和服务器版本一致 解压（需要用户等待）
						Log.i(TAG, "有下载完全的压缩包 解压（需要用户等待）");
						unzipAssets(context, true);
					} else {
						// 本地没下载完全的zip包文件并且版本和服务器不一致 替换data包（需要用户等待）
						Log.i(TAG, "没有下载完全的压缩包 需要下载并且解压（需要用户等待");
						startZipDownload(context, true, serviceCode, true);
					}
					
				} else {
					if (prefs.getString("localZipVersionCode", "null").equals(
							serviceCode)) {
						Log.i(TAG, "有下载完全的压缩包 解压（需要用户等待）");
						unzipAssets(context, true);
					} else {
						Log.i(TAG, "没有下载完全的压缩包 需要下载并且解压（需要用户等待");
						// The empty-URL check only guards this non-first-run forced path.
						if (TextUtils.isEmpty(ClientApp.bundleZipUrl)) {
							Toast.makeText(context, "后台没有下载地址！", Toast.LENGTH_SHORT)
									.show();
						} else {
							startZipDownload(context, true, serviceCode, true);
						}
					}
				}

			} else {
				// 非强制更新 直接替换data包（后台下载）
				if (ClientApp.isFirstRun) {
					if (!prefs.getString("localZipVersionCode", "null").equals(
							serviceCode)) {
						startZipDownload(context, false, serviceCode, false);
					} 
				} else {
					if (prefs.getString("localZipVersionCode", "null").equals(
							serviceCode)) {
						unzipAssets(context, true);
					} else {
						startZipDownload(context, false, serviceCode, false);
						JsBridgeApplication jsBridgeApplication = JsBridgeApplication
								.getInstance(null, null);
						jsBridgeApplication.init(context.getFilesDir().toString()
								+ "/data/config.json");
					}
				}
			}
		}

	}

	/**
	 * The dialog body is always updateLog, so ProgressHandler's success and failure dialogs repeat
	 * the changelog. The confirm button acts on downloadState through UpdateConfirmListener.
	 */
	static void showUpdateDialog(String button, String title, Context context) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		dialog = new MessageDialog(context);
		dialog.setCancelable(false);
		dialog.setTitleText(title).setMessageText(updateLog.toString())
				.setConfirmButton(button, new UpdateConfirmListener(context));
		dialog.show();
	}

	/**
	 * The maximum is fileSize from nFFileSize, in the same units as the bytes DownloadTask counts;
	 * the update dialog is dismissed only after the progress dialog is shown.
	 */
	static void showDownloadProgress(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("正在下载");
		progressDialog.setMax(fileSize);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Returns the current downloadFile without waiting; DownloadTask assigns that field on its own
	 * thread once the server answers 200.
	 */
	static File downloadApk(String url) {
		DownloadTask downloadTask = new DownloadTask(url);
		new Thread(downloadTask).start();
		return downloadFile;
	}

	/**
	 * An ACTION_VIEW intent with the package-archive MIME type hands downloadFile to the system
	 * installer, so downloadFile must already be set.
	 */
	static void installApk(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 设置intent的文件与MIME类型
		intent.setDataAndType(Uri.fromFile(downloadFile),
				"application/vnd.android.package-archive");
		// 把应用程序安装到安卓系统中
		context.startActivity(intent);
	}

	/**
	 * Runs on a separate thread because AssetsUnzipTask loops with one-second sleeps until the
	 * copy succeeds.
	 */
	private static void unpackAssets() {
		AssetsUnzipTask unzipTask = new AssetsUnzipTask();
		new Thread(unzipTask).start();
	}

	/**
	 * Reads package info from the downloaded archive and launches that package's launch intent;
	 * nothing happens when the archive can't be parsed.
	 */
	static void launchApp(Context context, String url) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + getApkFileName(url), PackageManager.GET_ACTIVITIES);
		if (info != null) {
			Intent intent = pm.getLaunchIntentForPackage(info.applicationInfo.packageName);
			context.startActivity(intent);
		}
	}

	static File getApkFile(String url) {
		return new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile(), getApkFileName(url));
	}

	/**
	 * Keeps everything from the last '/' inclusive, so "…/app.apk" gives "/app.apk" and callers
	 * can append it to a directory path directly. A URL with no '/' makes substring(-1) throw
	 * StringIndexOutOfBoundsException.
	 */
	private static String getApkFileName(String url) {
		return url.substring(url.lastIndexOf("/"), url.length());
	}

}
