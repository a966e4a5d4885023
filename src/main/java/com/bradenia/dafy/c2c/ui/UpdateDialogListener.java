/*
 * Confirm-button handler for UpDateActivity's dialogs. It picks its action from the static
 * sessionCount: 0 downloads from AppConstants.apkDownloadLink and shows progress, 1 installs, and
 * 2 launches the package. Any other value does nothing, and the dialog is never dismissed here.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class UpdateDialogListener extends MessageDialog.ButtonClickListener {
	final UpDateActivity activity;
	
	UpdateDialogListener(UpDateActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(MessageDialog dialog) {
		if (UpDateActivity.sessionCount==0) {
			activity.downloadApk(AppConstants.apkDownloadLink);
			activity.showDownloadProgress();
		}else if(UpDateActivity.sessionCount==1){
			activity.installApk();
		}else if(UpDateActivity.sessionCount==2){
			activity.launchApkPackage(activity, AppConstants.apkDownloadLink);
		}
	}

}
