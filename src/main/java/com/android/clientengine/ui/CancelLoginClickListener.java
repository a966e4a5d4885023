package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.jsbridge.JsBridgeApplication;

/** 其他用户登录: leaves the unlock screen, the page logs in again (empty pattern). */
class CancelLoginClickListener implements View.OnClickListener {
	final LoginGesturePasswordActivity activity;

	CancelLoginClickListener(LoginGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JsBridgeApplication.getInstance(null, null).callBackVerifyGesturePassword("");
		activity.finish();
	}
}
