/*
 * Dialog button listener that closes the dialog and brings the gesture switch back in line through
 * syncGestureSwitch.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class SafeSetupCancelListener extends MessageDialog.ButtonClickListener {
	final SafeSetupActivity activity;

	SafeSetupCancelListener(SafeSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.syncGestureSwitch();
	}
}
