/*
 * Launch screen that opens UpDateActivity, shows a loading animation and the version name, and
 * runs an update check through the Umeng update agent. startUpdateFlow configures the agent and
 * registers UpdateListener, which stores the returned status in updateStatus. UpdatePollTask polls
 * that field on a timer thread and, once it leaves -1, posts message 0 to UpdateHandler, which
 * shows the update or error dialog on the main thread. C2cApp.updateResponse holds the found
 * update, either from the check or from a cached copy, and is read by showUpdateDialog,
 * DownloadListener and UpdateActionListener. A newer cached update skips the online check.
 */
package com.bradenia.dafy.c2c.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.util.FileUtils;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.bradenia.dafy.c2c.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
	/**
	 * Log tag, also used by UpdateHandler.
	 */
	static String TAG = SplashActivity.class.getSimpleName();
	Context context;

	private View splashView;// 主UI

	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	private TextView versionText;

	/**
	 * Shared with UpdatePollTask, which cancels it once a status arrives; onDestroy also cancels
	 * it.
	 */
	Timer pollTimer = null;
	private TimerTask pollTask;
	// 友盟更新检查的返回状态，-1 表示尚未返回
	int updateStatus = -1;
	/**
	 * The handler is created with the activity on the main thread, so its messages, and the
	 * dialogs they open, run on that thread.
	 */
	Handler handler = new UpdateHandler(this);

	private MessageDialog errorDialog;
	private MessageDialog updateDialog;
	private StringBuffer updateInfo;
	ProgressDialog progressDialog;
	File apkFile;
	/**
	 * Set and cleared by DownloadListener; while it is true, showUpdateDialog returns at once.
	 */
	boolean downloading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		openActivity(UpDateActivity.class);

		initViews();
		configureDebug();

		checkUpdate();
		// The activity finishes itself right after starting the check; onDestroy then cancels its
		// dialogs and the poll timer.
		finish();
	}

	private void initViews() {
		splashView = View.inflate(context, R.layout.splash_activity, null);
		// 加载启动页Layout
		setContentView(splashView);
		// 开始载入动画
		Animation alphaAnimation = AnimationUtils.loadAnimation(this,
				R.anim.alpha_splash);
		splashView.startAnimation(alphaAnimation);
		loadingImage = (ImageView) findViewById(R.id.df_update_load_img);
		loadingImage.setImageResource(R.drawable.load_frame);
		// This cast works only if the load_frame resource inflates to an AnimationDrawable.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		setLoading(true);

		versionText = (TextView) findViewById(R.id.versionName);
		versionText = (TextView) findViewById(R.id.versionName);
		String versionName = DeviceInfo.getVersionName(context);
		versionText.setText(versionName);

		MobclickAgent.updateOnlineConfig(this);
	}

	private void startPolling() {
		// A daemon timer thread does not keep the process alive on its own.
		pollTimer = new Timer(true);// true代表daemon线程
		pollTask = new UpdatePollTask(this);
		// First run after 10 ms, then every 1000 ms until UpdatePollTask cancels the timer.
		pollTimer.schedule(pollTask, 10, 1 * 1000);// 立即启动，周期性轮询
	}

	@TargetApi(9)
	private void configureDebug() {
		MobclickAgent.setDebugMode(false);
		C2cApp.startPush(this);
		int apiVersion = DeviceInfo.getSdkVersion();
		// StrictMode exists from API 9, so older devices skip this. permitAll lifts every
		// thread-policy check for the calling thread.
		if (apiVersion >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	private void checkUpdate() {
		// Without a network, only the error dialog appears; its retry button runs startUpdateFlow.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showErrorDialog("无法链接服务器，请检查您的网络");
			return;
		}
		if (C2cApp.isCacheNewVersion()) {
			UpdateResponse updateInfo = (UpdateResponse) FileUtils
					.deserializeObject(C2cApp.getAppUpdateInfoCachePath());
			// A cache that cannot be deserialized is deleted and flagged off, and an online check
			// runs instead.
			if (updateInfo == null) {
				FileUtils.deleteFileByPath(C2cApp.getAppUpdateInfoCachePath());
				C2cApp.setCacheNewVersion(false);
				startUpdateFlow();
				return;
			}
			int newCode = Utils.parseVersionCode(updateInfo.version);
			int oldCode = Utils
					.parseVersionCode(DeviceInfo.getVersionName(context));
			// The codes are compared only when both parse as positive. If the cached code is 120
			// and the installed code is 110, the cached response is kept and no online check
			// starts. If either code is 0 or less, the cache stays and no check starts.
			if (newCode > 0 && oldCode > 0) {
				if (newCode > oldCode) {

					C2cApp.updateResponse = updateInfo;
					LogUtils.log(TAG, "本地有缓存的友盟更新数据，版本：" + updateInfo.version
							+ " 当前软件版本：" + C2cApp.versionName);
				} else {
					// A cached version that is not newer than the installed one is discarded, and
					// an online check runs instead.
					FileUtils.deleteFileByPath(C2cApp
							.getAppUpdateInfoCachePath());
					C2cApp.setCacheNewVersion(false);
					startUpdateFlow();
					return;
				}
			}
		} else {
			LogUtils.log(TAG, "没有缓存");
			startUpdateFlow();
		}
	}

	final void startUpdateFlow() {
		// Polling starts before the agent is configured and called, so a status stored by
		// UpdateListener is picked up on a later timer tick.
		setLoading(true);
		startPolling();
		MobclickAgent.setDebugMode(false);
		// 设置增量更新模式
		UmengUpdateAgent.setDeltaUpdate(true);
		// 非wifi网络下也检查更新，不自动弹出更新框
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Auto popup is off, so the agent does not show its own dialog; UpdateHandler shows the
		// app's dialog instead.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateCheckConfig(false);
		registerUpdateCallbacks();
	}

	/**
	 * The null checks let this run before initViews has set the fields; in that case it does
	 * nothing.
	 */
	void setLoading(boolean isLoading) {
		if (isLoading) {
			if (loadingAnimation != null) {
				loadingAnimation.start();
			}
			if (loadingImage != null) {
				loadingImage.setVisibility(View.VISIBLE);
			}
		} else {
			if (loadingAnimation != null) {
				loadingAnimation.stop();
			}
			if (loadingImage != null) {
				loadingImage.setVisibility(View.GONE);
			}
		}
	}

	private void registerUpdateCallbacks() {
		// 接收检查更新的结果
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
		// The update listener is set before update(this) starts the check, so the result is
		// written to updateStatus.
		UmengUpdateAgent.update(this);
		// 设置下载apk时的各种回调，比如：开始下载，下载进度等。
		UmengUpdateAgent.setDownloadListener(new DownloadListener(this));
	}

	protected void showUpdateDialog() {
		// Returns early when there is no update, a download is running, or the dialog is already
		// showing, so repeated calls from onResume and UpdateHandler do not stack dialogs.
		if (C2cApp.updateResponse == null)
			return;
		if (downloading)
			return;

		if (updateDialog != null && updateDialog.isShowing())
			return;

		// A file the agent already holds for this response changes the confirm label from "update
		// now" to "install now" and adds a "downloaded" note to the message.
		apkFile = UmengUpdateAgent.downloadedFile(context,
				C2cApp.updateResponse);
		String confirmButton = apkFile == null ? "立即更新" : "立即安装";
		String cancelButton = AppConstants.releaseMode ? "退出" : "稍后再说";
		// 字节数换算为MB
		BigDecimal sizeMore = new BigDecimal(C2cApp.updateResponse.target_size);
		// target_size is in bytes. For example, 5242880 / 1048576 gives 5.0, which
		// Utils.formatMoney formats before "MB" is added.
		double result = sizeMore.doubleValue() / (1024 * 1024);
		String targetSize = Utils.formatMoney(result) + "MB";
		String loadSuccess = "";
		if (apkFile != null) {
			loadSuccess = " [已下载完成]";
		}
		updateInfo = new StringBuffer().append("最新版本：V")
				.append(C2cApp.updateResponse.version).append("\n")
				.append("版本大小：").append(targetSize).append(loadSuccess)
				.append("\n\n").append("更新内容：\n")
				.append(C2cApp.updateResponse.updateLog);
		// Any older instance is dismissed before the field is replaced.
		if (updateDialog != null) {
			updateDialog.dismiss();
		}
		updateDialog = new MessageDialog(context).setTitleText("发现新版本")
				.setMessage(updateInfo.toString()).setMessageSize(16f)
				.setCancelButton(cancelButton, new ExitAppListener(this))
				.setConfirmButton(confirmButton, new UpdateActionListener(this));
		// Not cancelable, so the dialog closes only through one of its two buttons.
		updateDialog.setCancelable(false);
		updateDialog.show();
	}

	/**
	 * Replaces any earlier error dialog. "Exit" finishes this activity, and "retry" reruns
	 * startUpdateFlow.
	 */
	void showErrorDialog(String errorMessage) {
		if (errorDialog != null) {
			errorDialog.dismiss();
		}
		errorDialog = new MessageDialog(this);
		errorDialog.setTopLineVisibility(View.GONE).setTitleText("提示")
				.setMessage(errorMessage)
				.setCancelButton("退出", new FinishActivityListener(this))
				.setConfirmButton("重试", new RetryUpdateListener(this));
		errorDialog.setCancelable(false);
		errorDialog.show();
	}

	/**
	 * 显示下载进度
	 * 
	 * @param updateResponse
	 */
	public void showDownloadProgress(UpdateResponse updateResponse) {
		// A new dialog is built only when none is showing, so repeated start callbacks reuse the
		// visible one. Progress is measured against a maximum of 100.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("正在下载...");
			progressDialog.setMax(100);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	protected void openActivity(Class<?> pClass) {
		Intent intent = new Intent(this, pClass);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key the method returns before super.onKeyDown, so that method's default
		// handling is skipped.
		if (Utils.isBackKeyDown(keyCode, event)) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Push is resumed when the screen leaves the foreground and stopped in onResume, so it is
		// paused while this screen is visible.
		cn.jpush.android.api.JPushInterface.resumePush(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.api.JPushInterface.stopPush(this);
		MobclickAgent.onResume(this);
		// Brings the update dialog back on every resume; the guards inside keep it from being
		// duplicated.
		showUpdateDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "销毁");
		// The dialogs are cancelled and the timer is stopped, so no polling or dialog outlives the
		// activity.
		if (errorDialog != null) {
			errorDialog.cancel();
			errorDialog = null;
		}
		if (updateDialog != null) {
			updateDialog.cancel();
			updateDialog = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
			pollTask = null;
		}

	}

}
