/*
 * Posts the remaining seconds, starting at 60, to the activity's handler on each timer run and
 * then counts down. At zero it also sends the reset message and cancels smsTimer.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时Task
 */
class PayPasswordCountdownTask extends TimerTask {

	final SetPayPasswordActivity activity;
	int secondsLeft = 60;

	PayPasswordCountdownTask(SetPayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		// 剩余秒数
		message.what = secondsLeft;
		if (secondsLeft == 0) {
			activity.handler.sendEmptyMessage(0);
			activity.smsTimer.cancel();
		}
		// This also runs when secondsLeft is 0, so on the last run the handler receives what 0
		// twice.
		activity.handler.sendMessage(message);
		secondsLeft--;
	}
}
