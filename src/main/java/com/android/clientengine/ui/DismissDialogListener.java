package com.android.clientengine.ui;

import com.android.clientengine.view.MessageDialog;

class DismissDialogListener extends MessageDialog.ButtonCallback {
	final LoginGesturePasswordActivity activity;

	DismissDialogListener(LoginGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
	}
}
