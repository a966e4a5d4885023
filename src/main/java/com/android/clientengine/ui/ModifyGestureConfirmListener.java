/*
 * Message-dialog button callback that dismisses its dialog and then reopens the activity's
 * verification dialog for another password attempt.
 */
package com.android.clientengine.ui;

import com.android.clientengine.view.MessageDialog;

class ModifyGestureConfirmListener extends MessageDialog.ButtonCallback {
	final ModifyGesturePasswordActivity activity;
	
	ModifyGestureConfirmListener(ModifyGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.showVerifyDialog();
	}
}
