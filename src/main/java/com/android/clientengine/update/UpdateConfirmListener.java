/*
 * Dispatches the update dialog's confirm button on CheckVersionController.downloadState. State 0
 * starts the APK download and shows progress, 1 installs the downloaded file, and 2 launches the
 * app named by the download URL's file; any other value does nothing.
 */
package com.android.clientengine.update;

import android.content.Context;

import com.android.clientengine.ClientApp;
import com.android.clientengine.view.MessageDialog;

class UpdateConfirmListener extends MessageDialog.ButtonCallback {
	private final Context context;

	UpdateConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		if (CheckVersionController.downloadState == 0) {
			CheckVersionController.downloadApk(ClientApp.apkDownloadUrl);
			CheckVersionController.showDownloadProgress(context);
		} else if (CheckVersionController.downloadState == 1) {
			CheckVersionController.installApk(context);
		} else if (CheckVersionController.downloadState == 2) {
			CheckVersionController.launchApp(context, ClientApp.apkDownloadUrl);
		}
	}

}
