/*
 * Relogin dialog button listener.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;

/**
 * 重新登陆
 * 
 */
class ReloginDialogListener extends MessageDialog.ButtonClickListener {

	final com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity;

	ReloginDialogListener(com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog messageDialog) {
		messageDialog.dismiss();
		// The dialog is dismissed, then AppManager.relogin is called with the activity's context.
		// After that the current activity is finished.
		AppManager.relogin(activity.context);
		activity.finish();
	}

}
