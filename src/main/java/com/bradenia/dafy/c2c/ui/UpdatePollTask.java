/*
 * Runs on the timer thread every second. Once updateStatus leaves -1, it cancels the timer and
 * posts message 0, so UpdateHandler handles the result on the main thread.
 */
package com.bradenia.dafy.c2c.ui;

import java.util.TimerTask;

class UpdatePollTask extends TimerTask{
	final SplashActivity splashActivity;
	UpdatePollTask(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void run() {
		if (splashActivity.updateStatus!=-1) {
			// 关闭定时轮询
	        splashActivity.pollTimer.cancel();
	        // Cancelling first stops later runs, so message 0 is posted only once per check.
	        splashActivity.handler.sendEmptyMessage(0);
		}
	}

}
