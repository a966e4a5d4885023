package com.bradenia.dafy.c2c.ui.more;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task to handle refresh UI for sms code resend
 * <p>
 * 计时器
 */
class CountdownTimerTask extends TimerTask {

	final SendSmsClickListener sender;
	int seconds = 60;

	CountdownTimerTask(SendSmsClickListener sender) {
		super();
		this.sender = sender;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = seconds;
		if (seconds == 0) {
			sender.activity.handler.sendEmptyMessage(0);
			sender.activity.countDownTimer.cancel();
		}
		sender.activity.handler.sendMessage(msg);
		seconds--;
	}

}
