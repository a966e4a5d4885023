/*
 * Dialog button listener that dismisses the message dialog and then finishes the big-screen
 * activity, closing that screen.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class BigScreenExitListener extends MessageDialog.ButtonClickListener {

	final BigScreenActivity activity;

	BigScreenExitListener(BigScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog messageDialog) {
		messageDialog.dismiss();
		this.activity.finish();
	}

}
