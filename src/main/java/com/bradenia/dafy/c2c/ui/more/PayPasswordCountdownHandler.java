/*
 * Updates the SMS code button on the UI thread from countdown messages. what 0 restores the label
 * and enables the button; any other value is shown as that many seconds left.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时Handler
 */
class PayPasswordCountdownHandler extends Handler {

	final SetPayPasswordActivity activity;

	PayPasswordCountdownHandler(SetPayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.getSmsCodeBtn.setText("获取短信验证码");
			activity.getSmsCodeBtn.setEnabled(true);
			break;
		default:
			// 倒计时中，显示剩余秒数
			activity.getSmsCodeBtn.setText(msg.what-- + "秒后可重新获取");
			break;
		}
	}
}
