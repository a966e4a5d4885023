/*
 * Clears the lock view pattern on any message; the pattern listener sends one 200 ms after a wrong
 * attempt.
 */
package com.android.clientengine.ui;

import android.os.Handler;
import android.os.Message;

class ModifyGesturePasswordHandler extends Handler {
	final ModifyGesturePasswordActivity activity;
	
	ModifyGesturePasswordHandler(ModifyGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.lockView.clearPattern();
	}
}
