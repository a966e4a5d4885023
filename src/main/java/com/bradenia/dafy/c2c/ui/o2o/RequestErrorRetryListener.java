/*
 * Retry handler for a failed pay request: it resubmits the stored password through submitPassword,
 * which rebuilds every other parameter from the current app.o2oPay.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RequestErrorRetryListener extends MessageDialog.ButtonClickListener {

	final OrderPayCallback callback;

	private final String payPassword;

	RequestErrorRetryListener(OrderPayCallback callback, String payPassword) {
		this.callback = callback;
		this.payPassword = payPassword;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		callback.payAction.submitPassword(payPassword);
	}

}
