/*
 * Handles the relogin dialog's exit button: it dismisses the dialog, finishes every activity
 * tracked by AppManager, then finishes the activity that showed it.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;

class ReloginExitListener extends MessageDialog.ButtonClickListener {
	
	final com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity;

	ReloginExitListener(com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog messageDialog) {
		// 退出应用程序
		messageDialog.dismiss();
		AppManager.finishAllActivities();
		activity.finish();
	}

}
