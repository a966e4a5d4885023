/*
 * Closes the dialog, starts the scan activity, then finishes the current one through finishPay,
 * which also resets payment state.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RescanClickListener extends MessageDialog.ButtonClickListener {

	final ScanPayDialog owner;

	RescanClickListener(ScanPayDialog one) {
		this.owner = one;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		owner.startActivity(ScanActivity.class);
		owner.finishPay();
	}

}
