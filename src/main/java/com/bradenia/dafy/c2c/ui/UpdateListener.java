/*
 * Umeng check callback that stores the returned status in SplashActivity.updateStatus, where
 * UpdatePollTask reads it. The response is saved to C2cApp.updateResponse only when the status is
 * 0; otherwise any response stored earlier stays.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.C2cApp;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener{
	final SplashActivity splashActivity;
	UpdateListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		splashActivity.updateStatus = updateStatus;
		// 0 表示有新版本
		if (splashActivity.updateStatus==0) {
			C2cApp.updateResponse = updateInfo;
		}
		
	}
}
