/*
 * Retry button listener: it dismisses the dialog and asks the big-screen activity to load its page
 * again through loadPage.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class BigScreenRetryListener extends MessageDialog.ButtonClickListener {

	final BigScreenActivity activity;

	BigScreenRetryListener(BigScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog messageDialog) {
		messageDialog.dismiss();
		this.activity.loadPage();
	}

}
