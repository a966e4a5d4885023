/*
 * Message-dialog button callback that dismisses the dialog and then finishes OnLineServerActivity,
 * closing the screen rather than retrying.
 */
package com.android.clientengine.ui;

import com.android.clientengine.view.MessageDialog;
import com.bradenia.dafy.c2c.ui.more.OnLineServerActivity;

class OnLineServerDialogListener extends MessageDialog.ButtonCallback {
	final OnLineServerActivity activity;
	
	OnLineServerDialogListener(OnLineServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();	
		activity.finish();
	}
	
}
