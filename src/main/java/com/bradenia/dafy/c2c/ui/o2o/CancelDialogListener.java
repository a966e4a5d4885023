/*
 * Closes the message dialog, then calls finishPay on the owner, which resets payment state and
 * finishes the activity.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CancelDialogListener extends MessageDialog.ButtonClickListener {

	final ScanPayDialog owner;

	CancelDialogListener(ScanPayDialog one) {
		this.owner = one;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		owner.finishPay();
	}

}
