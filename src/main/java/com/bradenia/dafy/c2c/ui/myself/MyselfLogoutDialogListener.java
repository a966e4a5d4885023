/*
 * Confirm-button handler for the logout dialog: it dismisses the dialog, then calls
 * AppManager.logout with the activity's context and true.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;

class MyselfLogoutDialogListener extends MessageDialog.ButtonClickListener {
	final MyselfActivity activity;
	
	MyselfLogoutDialogListener(MyselfActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		AppManager.logout(activity.context, true);
	}
}
