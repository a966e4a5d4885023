/*
 * Confirm action for the feedback success dialog: closes the dialog, empties the feedback input
 * and finishes FeedbackActivity, reaching it through the response callback that created this
 * listener.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * Handles positive button callback from {@link FeedbackResponseCallback}
 * Dialog
 */
class FeedbackDialogButtonListener extends MessageDialog.ButtonClickListener {

	final FeedbackResponseCallback parentCallback;

	FeedbackDialogButtonListener(FeedbackResponseCallback parentCallback) {
		super();
		this.parentCallback = parentCallback;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		parentCallback.activity.contentInput.setText("");
		parentCallback.activity.finish();
	}
}
