/*
 * Confirm handler for the pay result message dialog: it dismisses the dialog and ends the pay flow
 * through PayAction.finishPay.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class PayErrorConfirmListener extends MessageDialog.ButtonClickListener {

	final OrderPayCallback callback;

	PayErrorConfirmListener(OrderPayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		callback.payAction.finishPay();
	}
}
