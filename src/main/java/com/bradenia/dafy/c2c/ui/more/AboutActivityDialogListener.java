/*
 * Handles the confirm button of the update dialog on the about screen, choosing the next step from
 * the static AboutActivity.sequence: 0 starts the download and shows progress, 1 installs the
 * package, 2 launches it.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 确定按钮被点击后的事件监听
 */
class AboutActivityDialogListener extends MessageDialog.ButtonClickListener {

	final AboutActivity activity;

	AboutActivityDialogListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 根据当前升级顺序进行不同操作
		if (AboutActivity.sequence == 0) {
			activity.downloadApk(AppConstants.apkDownloadLink);
			activity.showDownloadProgressDialog();
		} else if (AboutActivity.sequence == 1) {
			activity.installApk();
		} else if (AboutActivity.sequence == 2) {
			activity.launchApk(activity, AppConstants.apkDownloadLink);
		}
	}
}
