/*
 * Closes the dialog and calls syncGestureSwitch, matching the cancel and dismiss listeners step
 * for step.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class SafeSetupResetListener extends MessageDialog.ButtonClickListener {
	final SafeSetupActivity activity;

	SafeSetupResetListener(SafeSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.syncGestureSwitch();
	}
}
