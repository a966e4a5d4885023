/*
 * Applies countdown and step-switch messages on the handler's thread. A what of 0 restores the SMS
 * button, 123 swaps step two for step three, and any other value is shown as seconds remaining.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for drawing countdown status on {@link SendSmsClickListener}
 * countdown task
 */
class CountdownHandler extends Handler {

	final FindLoginPasswordActivity activity;

	CountdownHandler(FindLoginPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			activity.getSmsCodeButton.setText("获取短信验证码");
			activity.getSmsCodeButton.setEnabled(true);
			break;
		}
		// CountdownTimerTask starts at 60 and counts down, so its tick values never reach 123.
		case 123: {
			// 隐藏第二步布局，显示输入新密码和确认密码布局
			activity.step2Layout.setVisibility(View.GONE);
			activity.step3Layout.setVisibility(View.VISIBLE);
			break;
		}
		default: {
			activity.getSmsCodeButton.setText(msg.what-- + "秒后可重新获取");
			break;
		}
		}
	}
}
