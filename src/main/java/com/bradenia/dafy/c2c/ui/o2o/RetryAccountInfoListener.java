package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RetryAccountInfoListener extends MessageDialog.ButtonClickListener {

	final OrderPayAccountInfoCallback callback;

	private final String payPassword;

	RetryAccountInfoListener(OrderPayAccountInfoCallback callback, String payPassword) {
		this.callback = callback;
		this.payPassword = payPassword;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		// Repeats the account lookup with the value first given to onScanResult.
		callback.payAction.onScanResult(payPassword);
	}

}
