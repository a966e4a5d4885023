/*
 * Cancel handler for the wrong-password dialog: it dismisses the dialog and ends the pay flow
 * through the callback's PayAction.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class PayErrorCancelListener extends MessageDialog.ButtonClickListener {

	final OrderPayCallback callback;

	PayErrorCancelListener(OrderPayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		callback.payAction.finishPay();
	}
}
