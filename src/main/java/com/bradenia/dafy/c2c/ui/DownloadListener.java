/*
 * Receives the Umeng update agent's download callbacks for SplashActivity. A start callback sets
 * the downloading flag, which blocks showUpdateDialog, and opens the progress dialog. Update
 * callbacks move that dialog's bar. The end callback clears the flag, closes the dialog and, only
 * for result 1, installs the downloaded file.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.C2cApp;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class DownloadListener implements UmengDownloadListener{
	final SplashActivity splashActivity;
	DownloadListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	/**
	 * 开始下载的回调
	 */
	@Override
	public void OnDownloadStart() {
		splashActivity.downloading = true;
		splashActivity.showDownloadProgress(C2cApp.updateResponse);
	}

	/**
	 * 下载进度的回调
	 */
	@Override
	public void OnDownloadUpdate(int total) {
		// The value goes straight into the progress dialog, whose maximum is set to 100 in
		// showDownloadProgress.
		splashActivity.progressDialog.setProgress(total);
	}

	/**
	 * 下载结束的回调
	 */
	@Override
	public void OnDownloadEnd(int result,String file) {
		splashActivity.downloading = false;
		splashActivity.progressDialog.dismiss();
		// Any result other than 1 only clears the flag and closes the dialog; no retry is offered
		// here.
		switch (result) {
		case 1: // 下载成功
			File apkFile = null;
			if(C2cApp.updateResponse != null){
				// Installation needs both a stored update response and a file that the agent can
				// locate; if either is missing, nothing else happens.
				apkFile = UmengUpdateAgent.downloadedFile(splashActivity.context,C2cApp.updateResponse);
			}
			if(apkFile != null){
				UmengUpdateAgent.startInstall(splashActivity.context, apkFile);//安装
			}
			break;
		default:
			break;
		}
	}
	
}
