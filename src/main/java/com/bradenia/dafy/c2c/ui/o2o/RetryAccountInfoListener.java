/*
 * Retry handler for the account info dialog: it dismisses the dialog and calls onScanResult again
 * with the captured merchantId, which repeats the signed getAccountInfo request.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RetryAccountInfoListener extends MessageDialog.ButtonClickListener {

	final OrderPayAccountInfoCallback callback;

	private final String merchantId;

	RetryAccountInfoListener(OrderPayAccountInfoCallback callback, String merchantId) {
		this.callback = callback;
		this.merchantId = merchantId;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		callback.payAction.onScanResult(merchantId);
	}

}
