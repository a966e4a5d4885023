/*
 * Confirm action for the dialog shown on code "0001". It only dismisses the dialog, leaving the
 * user on the same step.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * Handles button callback from {@link MobileCheckResponseCallback}
 */
class MobileCheckDialogButtonListener extends
		MessageDialog.ButtonClickListener {

	final MobileCheckResponseCallback parentCallback;

	MobileCheckDialogButtonListener(MobileCheckResponseCallback parentCallback) {
		super();
		this.parentCallback = parentCallback;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
	}

}
