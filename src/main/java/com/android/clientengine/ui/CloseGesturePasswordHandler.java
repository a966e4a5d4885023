package com.android.clientengine.ui;

import android.os.Handler;
import android.os.Message;

class CloseGesturePasswordHandler extends Handler {
	final CloseGesturePasswordActivity activity;
	
	CloseGesturePasswordHandler(CloseGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 清除错误的图案
		activity.lockView.clearPattern();
	}
}
