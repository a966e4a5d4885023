/*
 * Cancel-button handler for SplashActivity's update dialog. It always dismisses the dialog, and it
 * exits the whole app through AppManager only when AppConstants.releaseMode is set.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;

class ExitAppListener extends MessageDialog.ButtonClickListener {
	final SplashActivity splashActivity;
	ExitAppListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		if (AppConstants.releaseMode) {
			AppManager.exitApp();
		}
	}
}
