/*
 * Clears the drawn pattern on any message, which the pattern listener posts 200 ms after a
 * rejected drawing.
 */
package com.android.clientengine.ui;

import android.os.Handler;
import android.os.Message;

class SetGesturePasswordHandler extends Handler {	
	final SetGesturePasswordActivity activity;
	
	SetGesturePasswordHandler(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 重新绘制
		activity.lockView.clearPattern();
	}
}
