/*
 * Applies, on the UpDateActivity side, the numbered messages posted by ApkDownloadTask and others.
 * Code 0 updates or closes the progress dialog, and codes 1 to 4 show result dialogs. Codes 1, 2
 * and 3 also set the static UpDateActivity.sessionCount, which UpdateDialogListener reads to
 * decide what the dialog button does next.
 */
package com.bradenia.dafy.c2c.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DownloadProgressHandler extends Handler {
	final UpDateActivity activity;
	DownloadProgressHandler(UpDateActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Log.i(activity.activityName, "progress=" + activity.pendingRetries);
			// Once the counted bytes reach fileSize, the dialog closes instead of updating. For
			// example, with fileSize 5000 a count of 5000 dismisses it.
			if(activity.pendingRetries>=activity.fileSize){
				activity.progressDialog.dismiss();	
			}else{
				// 更新进度
				activity.progressDialog.setProgress(activity.pendingRetries);
			}
			break;
		
		case 1:
			activity.showUpdateDialog("点击安装", "下载成功");
			UpDateActivity.sessionCount = 1;
			break;
		case 2:
			UpDateActivity.sessionCount = 2;
			activity.showUpdateDialog("点击打开", "版本升级");
			break;
		// A sessionCount of -1 matches no branch in UpdateDialogListener, so that dialog's button
		// does nothing there.
		case 3:
			UpDateActivity.sessionCount = -1;
			// 错误提示处理
			activity.showUpdateDialog("错误提示", "删除旧升级文件失败");
			break;
		// sessionCount is left unchanged, so the retry button repeats its earlier branch; with 0
		// it starts the download again.
		case 4:
			// 下载失败：可重新下载
			activity.progressDialog.dismiss();
			activity.showUpdateDialog("重新下载", "下载失败");
			break;
		default:
			break;
		}
	}
}
