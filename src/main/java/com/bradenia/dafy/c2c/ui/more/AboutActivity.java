/*
 * About screen that shows the installed version, opens the privacy rules and the website, and
 * checks for updates. Tapping the update row while the network is up starts a loading animation
 * and sends a getLatestVersion transaction; AboutVersionCallback carries the reply to
 * handleVersionResponse. A higher server version fills the update log, stores the download link
 * and file size, and shows a dialog whose confirm button goes to AboutActivityDialogListener.
 * Downloading runs on its own thread through AppUpdateDownloadTask, and installApk opens whatever
 * apkFile holds.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.android.clientengine.receiver.UpdataReceiver;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.android.clientengine.util.ToastUtils;

import java.io.File;

public class AboutActivity extends BaseActivity implements OnClickListener {

	private TextView versionCodeText;// 版本号
	private RelativeLayout rlWebUrl;// 官方网址
	private TextView privacyText;// 隐私规则
	private LinearLayout versionUpdateLayout;// 版本更新
	private ImageView loadImage;// 加载image图标
	private AnimationDrawable loadAnimation;// 加载动画
	private MessageDialog dialog;

	/**
	 * Total size reported by the server, used as the progress dialog's maximum, so
	 * handleVersionResponse must set it before showDownloadProgressDialog runs.
	 */
	int fileSize;
	ProgressDialog progressDialog;
	int downloadedSize = 0;

	/**
	 * Target file read by downloadApk and installApk; it has to be assigned before installApk uses
	 * it.
	 */
	File apkFile;

	// 更新日志
	private StringBuilder updateLog;

	// 接收通知的广播
	private UpdataReceiver updateReceiver = new UpdataReceiver();
	 static int sequence = 0;

	 Handler handler = new AboutHandler(this);

		/**
		 * 提示版本更新
		 * 
		 * @param sure
		 * @param title
		 */
		void showDialog(String sure, String title) {

			// A visible dialog is closed first so that repeated update checks do not stack
			// dialogs.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			
			dialog = new MessageDialog(AboutActivity.this);
			dialog.setTitleText(title);
			// updateLog must already have been built by handleVersionResponse; the dialog cannot
			// be cancelled, so the user has to press the confirm button.
			dialog.setMessage(updateLog.toString()).setCancelable(false);
			dialog.setConfirmButton(sure, new AboutActivityDialogListener(this));
			dialog.show();
		}

		/**
		 * app 更新下载
		 * 
		 * @param url
		 * @return
		 */
		final File downloadApk(final String url) {

			// The download runs off the UI thread, and the method returns the current apkFile at
			// once, before the download has finished.
			new Thread(new AppUpdateDownloadTask(this,url)).start();

			return apkFile;
		}

		/**
		 * 安装新版本
		 */
		final void installApk() {

			// Hands the file to the system package installer through an ACTION_VIEW intent with
			// the APK MIME type.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}

		/**
		 * 注册广播
		 */
		@Override
		protected void onStart() {
			super.onStart();
			IntentFilter intentFilter = new IntentFilter();
			registerReceiver(updateReceiver, intentFilter);
		}

		@Override
		protected void onStop() {
			// Unregistering here pairs with the registration in onStart.
			unregisterReceiver(updateReceiver);
			super.onStop();
		}

		/**
		 * 启动apk
		 * 
		 * @param ctx
		 * @param URL
		 */
		void launchApk(Context ctx, String URL) {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageArchiveInfo(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ getFileName(URL), PackageManager.GET_ACTIVITIES);
			// Launches the package named in the archive; nothing happens when the archive cannot
			// be parsed.
			if (pi != null) {
				startActivity(pm.getLaunchIntentForPackage(pi.applicationInfo.packageName));
			}
		}

		/**
		 * 生成APK的保存文件
		 */
		final File getApkFile(String URL) {
			return new File(Environment.getExternalStorageDirectory()
					.getAbsoluteFile(), getFileName(URL));
		}

		private String getFileName(String URL) {
			// Keeps everything from the last slash on, the slash included: a URL ending in
			// /app.apk yields /app.apk.
			return URL.substring(URL.lastIndexOf("/"), URL.length());
		}

		/**
		 * 显示下载进度对话框
		 */
		final void showDownloadProgressDialog() {
			progressDialog = new ProgressDialog(AboutActivity.this);
			progressDialog.setTitle("正在下载");
			progressDialog.setMax(fileSize);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.show();

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_about);// 设置内容视图
		setTitle("关于我们");
		// 通过id找到用户界面的控件
		versionCodeText = (TextView) findViewById(R.id.df_more_version_code);
		rlWebUrl = (RelativeLayout) findViewById(R.id.df_more_weburl);
		privacyText = (TextView) findViewById(R.id.dy_more_privacy_regulations);
		versionUpdateLayout = (LinearLayout) findViewById(R.id.df_more_version_update);//版本更新
		loadImage= (ImageView) findViewById(R.id.ll_version_update_load_img);
		loadImage.setImageResource(R.drawable.load_frame);
		loadAnimation= (AnimationDrawable)loadImage.getDrawable();
		// 设置版本号
		versionCodeText.setText("版本: v" + DeviceInfo.getVersionName(context));
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {

	}

	@Override
	protected void refreshData() {
		versionUpdateLayout.setOnClickListener(this);
		privacyText.setOnClickListener(this);
		rlWebUrl.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.df_more_version_update:// 版本更新
			if (NetworkUtil.isNetworkAvailable(context)) {
				// The loading animation starts before the request; showUpdateLoading(false) hides
				// it again.
				showUpdateLoading(true);
				requestLatestVersion();
			} else {
				showToast("网络连接异常，请检查!");
			}
			break;
		case R.id.dy_more_privacy_regulations:// 隐私规则
			openActivity(PrivacyActivity.class);
			break;
		case R.id.df_more_weburl:// 官方网址
			Intent intent = new Intent();
			intent.setData(Uri.parse(AppConstants.websiteUrl));
			intent.setAction("android.intent.action.VIEW");
			startActivity(intent); 
			break;

		default:
			break;
		}
	}


	/**
	 * 接口加载处理
	 * 
	 */
	final void requestLatestVersion() {
		// 网络请求数据，版本更新
		TypedRecord transaction = new TypedRecord();
		transaction.putString("strServiceName", "VersionService");
		transaction.putString("strTransName", "getLatestVersion");
		transaction.putInt("nSysType", 1);
		transaction.putString("strMobile", "");
		transaction.putString("strServerAPPName", "easyLoan");
		HttpHelper.sendTransactionWithCallback(
                AppConstants.versionUrl, transaction,
				new AboutVersionCallback(this));
	}

	void handleVersionResponse(TypedRecord response) {
		// 第一步：判断当前版本是否最新版本
		int newVersionCode = Integer.parseInt(response
				.getString("strFVersionCode"));// 获取服务器版本信息
		if (newVersionCode == DeviceInfo.getVersionCode(this)) {
			showToast("已是最新版本!");
		} else if (newVersionCode > DeviceInfo.getVersionCode(this)) {

			// 第一步，显示版本更新日志
			if (updateLog == null) {
				updateLog = new StringBuilder();
			}
			// The builder is reused between checks and emptied first. Each #-separated part of
			// strFupdateContent becomes its own line, so a#b gives two lines.
			updateLog.delete(0, updateLog.length());
			updateLog.append("更新日志：\n\n");
			String contentString = response
					.getString("strFupdateContent");
			String[] contents = contentString.split("#");
			for (String item : contents) {
				updateLog.append(item + "\n");
			}

			// Stored in a static AppConstants field, where other classes can read it.
			AppConstants.apkDownloadLink=response
					.getString("strFrameworkURL");
			fileSize = response
					.getInt("nFFileSize");
			// 下载安装
			showDialog("立即更新", "发现新版本");
		} else {
			ToastUtils.showCenterToast(AboutActivity.this, ("后台版本信息有误！"));
		}
	}

	void showUpdateLoading(boolean b) {
		if(b){
			loadImage.setVisibility(View.VISIBLE);
			// The isRunning checks stop repeated calls from restarting or re-stopping the frame
			// animation.
			if(!loadAnimation.isRunning()){
				loadAnimation.start();
			}
		}else{
			loadImage.setVisibility(View.GONE);
			if(loadAnimation.isRunning()){
				loadAnimation.stop();
			}
		}
		
	}
}
