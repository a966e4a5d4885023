/*
 * Confirm handler for the missing-pay-password dialog: it opens SetPayPasswordActivity and passes
 * the simple name of O2ORechargeActivity as "visitorClassName". Unlike the cancel handler, it does
 * not finish the recharge activity, which stays beneath the new screen.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

class SetPayPasswordListener extends MessageDialog.ButtonClickListener {

	final RechargeCallback callback;

	SetPayPasswordListener(RechargeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent(callback.activity.context,
				SetPayPasswordActivity.class);
		intent.putExtra("visitorClassName", O2ORechargeActivity.class.getSimpleName());
		callback.activity.startActivity(intent);
	}
}
