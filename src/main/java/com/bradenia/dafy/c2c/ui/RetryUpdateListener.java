/*
 * Retry-button handler for SplashActivity's error dialog: it dismisses the dialog and restarts the
 * Umeng update check through startUpdateFlow.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RetryUpdateListener extends MessageDialog.ButtonClickListener {
	final SplashActivity splashActivity;
	RetryUpdateListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		splashActivity.startUpdateFlow();
	}
}
