package com.android.clientengine.ui;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
	final LoginGesturePasswordActivity activity;

	ForgetPasswordClickListener(LoginGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showForgetPasswordDialog();
	}
}
