/*
 * Dialog cancel handler that closes the dialog, then finishes the recharge activity held by the
 * given RechargeCallback.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class ExitOnCancelListener extends MessageDialog.ButtonClickListener {

	final RechargeCallback callback;

	ExitOnCancelListener(RechargeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		callback.activity.finish();
	}
}
