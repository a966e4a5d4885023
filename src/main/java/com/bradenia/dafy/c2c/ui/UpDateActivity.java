package com.bradenia.dafy.c2c.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.lib.data.record.typed.TypedRecord;

import java.io.File;

/**
 * 启动时的版本检测：有新版本时提示下载、安装、打开新版本，否则进入登录（已有用户时进入主界面）
 */
public class UpDateActivity extends Activity {
	/** 升级进度：0 未下载，1 下载完成待安装，2 已安装待打开，-1 出错 */
	static int sessionCount = 0;

	String activityName = UpDateActivity.class.getSimpleName();

	/** 已下载的字节数 */
	int pendingRetries;

	/** 安装包大小 */
	int fileSize;

	File apkFile;

	Handler updateHandler = new DownloadProgressHandler(this);

	ProgressDialog progressDialog;

	private MessageDialog dialog;

	private StringBuilder updateLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		ImageView loadingImage = (ImageView) findViewById(R.id.df_update_load_img);
		loadingImage.setImageResource(R.drawable.load_frame);
		((AnimationDrawable) loadingImage.getDrawable()).start();
		checkNetwork();
	}

	/** 检查网络，可用时请求最新版本 */
	void checkNetwork() {
		if (NetworkUtil.isNetworkUnavailable(this)) {
			showMessageDialog("无法链接服务器，请检查您的网络");
			return;
		}
		requestVersion();
	}

	private void requestVersion() {
		TypedRecord request = new TypedRecord();
		request.putString("strServiceName", "VersionService");
		request.putString("strTransName", "getLatestVersion");
		request.putInt("nSysType", 1);
		request.putString("strMobile", "");
		request.putString("strServerAPPName", "easyLoan");
		HttpHelper.sendTransactionWithCallback(AppConstants.ssoUrl, request, new UpdateCheckCallback(this));
	}

	private void showMessageDialog(String msg) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new MessageDialog(this);
		dialog.setCancelable(false);
		dialog.setTitleText("提示").setMessage(msg)
				.setCancelButton("退出", new CloseActivityListener(this))
				.setConfirmButton("重试", new ReloadListener(this));
		dialog.show();
	}

	void handleVersionResponse(TypedRecord cdoVersion) {
		Log.i(activityName, "getVersionCode=" + DeviceInfo.getVersionCode(this));
		if (Integer.parseInt(cdoVersion.getString("strFVersionCode")) > DeviceInfo.getVersionCode(this)) {
			updateLog = new StringBuilder();
			// 拼接版本更新信息
			updateLog.append("更新日志：" + "\n\n");
			for (String element : cdoVersion.getString("strFupdateContent").split("#")) {
				updateLog.append(element + "\n");
			}
			AppConstants.apkDownloadLink = cdoVersion.getString("strFrameworkURL").trim();
			fileSize = cdoVersion.getInt("nFFileSize");
			showUpdateDialog("立即更新", "发现新版本");
			return;
		}
		openNextActivity();
	}

	/** 已是最新版本：没有登录用户时进入登录，否则进入主界面 */
	private void openNextActivity() {
		if (((C2cApp) getApplication()).getCurrentUser() == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			AppManager.startMainActivity(this);
		}
		finish();
	}

	void showUpdateDialog(String button, String title) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new MessageDialog(this);
		dialog.setCancelable(false);
		dialog.setTitleText(title).setMessage(updateLog.toString())
				.setConfirmButton(button, new UpdateDialogListener(this));
		dialog.show();
	}

	void showDownloadProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("正在下载");
		progressDialog.setMax(fileSize);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	void downloadApk(String url) {
		new Thread(new ApkDownloadTask(this, url)).start();
	}

	void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 设置intent的文件与MIME类型
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	void launchApkPackage(Context context, String url) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(getExternalFile(url).getAbsolutePath(), PackageManager.GET_ACTIVITIES);
		if (info != null) {
			context.startActivity(pm.getLaunchIntentForPackage(info.applicationInfo.packageName));
		}
	}

	/** 下载地址对应的本地文件（外部存储根目录，文件名取地址最后一段） */
	File getExternalFile(String url) {
		return new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
				url.substring(url.lastIndexOf("/") + 1));
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
