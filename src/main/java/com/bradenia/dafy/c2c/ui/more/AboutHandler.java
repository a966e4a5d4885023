/*
 * Turns download messages posted to the About screen into UI changes: what 0 updates or closes the
 * progress dialog, 1 and 2 show a dialog and record its action in sequence, and 3 closes the
 * progress dialog and offers a retry.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.os.Handler;
import android.os.Message;

/**
 * 下载版本的进度更新提示
 */
class AboutHandler extends Handler {
	final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Once downloadedSize reaches fileSize the dialog closes; for example 512 of 1024 only
			// moves the bar to 512.
			if (activity.downloadedSize >= activity.fileSize) {
				activity.progressDialog.dismiss(); // 下载完毕后取消进度条目
			} else {
				activity.progressDialog.setProgress(activity.downloadedSize);
			}
			break;
		// 文件下载到本地
		case 1:
			activity.showDialog("点击安装", "下载成功");
			activity.sequence = 1;
			break;
		// 版本升级
		case 2:
			activity.sequence = 2;
			activity.showDialog("点击打开", "版本升级");
			break;
		// 下载失败，可重新下载
		case 3:
			activity.progressDialog.dismiss();
			activity.showDialog("重新下载", "下载失败");
			break;
		}
	}

}
