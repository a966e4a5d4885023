/*
 * Applies messages from DownloadTask and AssetsUnzipTask on the handler's looper. Message 0
 * updates the progress bar. Messages 1 and 2 set downloadState and re-show the update dialog with
 * an install or open button. Message 3 closes the progress dialog and offers a re-download.
 * Message 102 initialises the JS bridge once the assets are extracted.
 */
package com.android.clientengine.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.clientengine.ClientApp;
import com.android.clientengine.jsbridge.JsBridgeApplication;

class ProgressHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 更新进度
		case 0:
			Log.i(CheckVersionController.TAG, "progress="
					+ CheckVersionController.downloadedBytes);
			// Example: with fileSize 5000, five 1024-byte chunks reach 5120, which is at least
			// 5000, so the dialog closes instead of updating.
			if (CheckVersionController.downloadedBytes >= CheckVersionController.fileSize) {
				CheckVersionController.progressDialog.dismiss();
				return;
			}
			CheckVersionController.progressDialog
					.setProgress(CheckVersionController.downloadedBytes);
			break;
		// 下载成功
		case 1:
			CheckVersionController.showUpdateDialog("点击安装", "下载成功",
					ClientApp.currentActivity);
			CheckVersionController.downloadState = 1;
			break;
		case 2:
			CheckVersionController.downloadState = 2;
			CheckVersionController.showUpdateDialog("点击打开", "版本升级",
					ClientApp.currentActivity);
			break;
		// 下载失败，可重新下载
		case 3:
			CheckVersionController.progressDialog.dismiss();
			// downloadState stays 0, so confirming starts a fresh download.
			CheckVersionController.showUpdateDialog("重新下载", "下载失败",
					ClientApp.currentActivity);
			break;
		case 102:
			/* Init JS Framework when data unpackaged successfully */
			JsBridgeApplication jsBridgeApplication = JsBridgeApplication
					.getInstance(null, null);
			jsBridgeApplication.init(ClientApp.currentActivity
					.getFilesDir().toString()
					+ "/data/config.json");
			break;
		}
	}

}
