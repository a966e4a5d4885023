package com.android.clientengine.ui;

import android.os.Handler;
import android.os.Message;

class GestureMessageHandler extends Handler {
	static final int MSG_CLEAR_PATTERN = 1;
	static final int MSG_PHOTO_LOADED = 2;

	final LoginGesturePasswordActivity activity;

	GestureMessageHandler(LoginGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CLEAR_PATTERN:
			activity.lockView.clearPattern();
			break;
		case MSG_PHOTO_LOADED:
			// 显示头像
			if (activity.photoBitmap != null) {
				activity.photoView.setImageBitmap(activity.photoBitmap);
			}
			break;
		}
	}
}
