/*
 * Receives the verification dialog's result: the entered password is hashed with Md5Utils.md5, the
 * clear, confirm and cancel buttons are made unclickable, and the hash goes to
 * checkNetworkAndVerify. onShow is empty and onDismiss only dismisses.
 */
package com.android.clientengine.ui;

import android.app.Dialog;

import com.android.clientengine.callback.DialogListener;
import com.android.clientengine.util.Md5Utils;

class ModifyGestureDialogListener implements DialogListener {
	final ModifyGesturePasswordActivity activity;
	
	ModifyGestureDialogListener(ModifyGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(Dialog dialog) {
		
	}

	@Override
	public void onResult(String currentPayPwd, Dialog dialog) {
		String password = Md5Utils.md5(currentPayPwd);
		// The buttons stay locked until the response handler's onFailure calls
		// enableDialogButtons.
		activity.verifyDialog.getClearButton().setClickable(false);
		activity.verifyDialog.getConfirmButton().setClickable(false);
		activity.verifyDialog.getCancelButton().setClickable(false);
		
		activity.checkNetworkAndVerify(password);
	}
	
	@Override
    public void onDismiss(Dialog dialog) {
    	dialog.dismiss();
    }
}
