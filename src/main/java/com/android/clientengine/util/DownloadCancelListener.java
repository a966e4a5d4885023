/*
 * Cancels the download task, interrupting it, when its progress dialog is cancelled.
 */
package com.android.clientengine.util;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

	final AssetsDownloadTask task;

	DownloadCancelListener(AssetsDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
