package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * Handles the dialog button of the password update result from
 * {@link PasswordChangeResponseCallback}
 */
class PasswordChangeDialogButtonListener extends MessageDialog.ButtonClickListener {

	final PasswordChangeResponseCallback parentCallback;

	PasswordChangeDialogButtonListener(
			PasswordChangeResponseCallback parentCallback) {
		super();
		this.parentCallback = parentCallback;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		parentCallback.activity.finish();
	}

}
