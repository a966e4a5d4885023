/*
 * Closes the message dialog, and only when the owner runs on the scan result page also ends the
 * pay flow.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class DismissAndExitIfScannedListener extends MessageDialog.ButtonClickListener {

	final ScanPayDialog owner;

	DismissAndExitIfScannedListener(ScanPayDialog one) {
		this.owner = one;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		if (owner.isScanPage) {
			owner.finishPay();
		}
	}
}
