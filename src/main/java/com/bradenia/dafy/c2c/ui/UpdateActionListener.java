/*
 * Confirm-button handler for SplashActivity's update dialog. It dismisses the dialog and asks the
 * Umeng agent whether an APK for C2cApp.updateResponse is already on disk. It starts the download
 * when none is found, and starts installation otherwise. Download progress then arrives through
 * DownloadListener.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class UpdateActionListener extends MessageDialog.ButtonClickListener {
	final SplashActivity splashActivity;
	UpdateActionListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		File apkFile = UmengUpdateAgent.downloadedFile(splashActivity.context, C2cApp.updateResponse);
		if (apkFile==null) {
			UmengUpdateAgent.startDownload(splashActivity.context, C2cApp.updateResponse);
		} else {
			UmengUpdateAgent.startInstall(splashActivity.context, splashActivity.apkFile);
		}
	}
}
