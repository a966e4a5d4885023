/*
 * Dialog button handler that dismisses the dialog and finishes SplashActivity; it serves as the
 * error dialog's exit button.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class FinishActivityListener extends MessageDialog.ButtonClickListener {
	final SplashActivity splashActivity;
	FinishActivityListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		splashActivity.finish();
	}
}
