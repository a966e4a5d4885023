/*
 * Message-dialog button callback that dismisses its own dialog first, then calls showVerifyDialog,
 * so the message dialog is gone before verification is shown again.
 */
package com.android.clientengine.ui;

import com.android.clientengine.view.MessageDialog;

class CloseGesturePasswordDialogAction extends MessageDialog.ButtonCallback {
	final CloseGesturePasswordActivity activity;
	
	CloseGesturePasswordDialogAction(CloseGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.showVerifyDialog();
	}
}
