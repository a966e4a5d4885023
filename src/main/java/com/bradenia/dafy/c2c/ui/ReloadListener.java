/*
 * Dialog button handler that dismisses its dialog and runs the UpDateActivity's checkNetwork
 * again.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class ReloadListener extends MessageDialog.ButtonClickListener {
	final UpDateActivity activity;
	ReloadListener(UpDateActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.checkNetwork();
	}
}
