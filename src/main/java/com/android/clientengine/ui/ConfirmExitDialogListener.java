package com.android.clientengine.ui;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.view.MessageDialog;

/** 重新登录 in the forgot-pattern dialog: leaves the unlock screen, the page logs in again. */
class ConfirmExitDialogListener extends MessageDialog.ButtonCallback {
	final LoginGesturePasswordActivity activity;

	ConfirmExitDialogListener(LoginGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		JsBridgeApplication.getInstance(null, null).callBackVerifyGesturePassword("");
		activity.finish();
	}
}
