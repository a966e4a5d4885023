/*
 * When the send button is pressed and Utils.checkSubmitInterval approves against the last recorded
 * SMS time, starts an SMS code request and a 60-second resend countdown. Otherwise the button is
 * simply re-enabled.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.Timer;

/**
 * Requests SMS validation code when send button is pressed, and displays a
 * count down timer
 * <p>
 * 点击获取验证短信按钮时处理
 */
class SendSmsClickListener implements View.OnClickListener {

	final FindLoginPasswordActivity activity;
	private final String phoneNumber;

	SendSmsClickListener(FindLoginPasswordActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View v) {
		// 点击获取短信验证码按钮触发
		activity.logMessage("请求获取短信验证码..");
		boolean status = Utils.checkSubmitInterval(activity.context,
				C2cApp.getLastGetSmsCodeTime(), 60);
		if (status) {
			activity.getSmsCodeButton.setEnabled(false);
			// A running countdown is stopped first so two timers never post ticks to the handler
			// together.
			if (activity.countDownTimer != null) {
				activity.handler.sendEmptyMessage(0);// 结束计时器
				activity.countDownTimer.cancel();
			}
			// The timer runs on a daemon thread. The new task starts at 60 and posts one tick per
			// second, beginning immediately.
			activity.countDownTimer = new Timer(true);
			activity.countDownTask = new CountdownTimerTask(
					SendSmsClickListener.this);
			activity.requestSmsCode(phoneNumber);
			activity.countDownTimer.schedule(activity.countDownTask, 0L, 1000L);
		} else {
			activity.getSmsCodeButton.setEnabled(true);
		}
	}
}
