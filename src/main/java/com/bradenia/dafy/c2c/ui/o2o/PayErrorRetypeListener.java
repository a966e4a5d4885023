/*
 * Retype handler after a wrong pay password (status "4"): it dismisses the dialog and reopens the
 * password entry dialog through PayAction.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class PayErrorRetypeListener extends MessageDialog.ButtonClickListener {

	final OrderPayCallback callback;

	PayErrorRetypeListener(OrderPayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		callback.payAction.showPasswordDialog();
	}
}
