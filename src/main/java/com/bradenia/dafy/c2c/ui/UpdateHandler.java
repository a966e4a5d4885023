/*
 * Main-thread side of the splash update check. Every message hides the loading indicator. Message
 * 0, posted by UpdatePollTask, acts on updateStatus: 0 shows the update dialog, 3 shows a timeout
 * error with a retry button, and 1 and 2 are only logged.
 */
package com.bradenia.dafy.c2c.ui;

import android.os.Handler;
import android.os.Message;

import com.bradenia.dafy.c2c.util.LogUtils;

class UpdateHandler extends Handler {
	final SplashActivity splashActivity;

	UpdateHandler(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The indicator is hidden for any message code, not only 0.
		splashActivity.setLoading(false);
		if (msg.what == 0) {
			// A status outside 0 to 3 falls through to default and only leaves the indicator
			// hidden.
			switch (splashActivity.updateStatus) {
			case 0: // has update
				LogUtils.log(SplashActivity.TAG, "发现新版本！");
				splashActivity.showUpdateDialog();
				break;
			case 1: // has no update
				LogUtils.log(SplashActivity.TAG, "当前已是最新版本！");
				break;
			case 2: // none wifi
				LogUtils.log(SplashActivity.TAG, "没有wifi连接，只在wifi下更新！");
				break;
			case 3: // time out
				LogUtils.log(SplashActivity.TAG, "链接超时，请重试！");
				splashActivity.showErrorDialog("链接网络超时，请重试！");
				break;
			default:
				break;
			}
		}
	}
}
