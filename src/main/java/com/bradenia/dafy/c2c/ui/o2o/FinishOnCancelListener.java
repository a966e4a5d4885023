/*
 * Dialog button handler that dismisses the dialog and then finishes the ScanActivity it was built
 * with.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class FinishOnCancelListener extends MessageDialog.ButtonClickListener {

	final ScanActivity activity;

	FinishOnCancelListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		this.activity.finish();
	}
}
