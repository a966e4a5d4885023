package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RetryRechargeListener extends MessageDialog.ButtonClickListener {

	private final String money;

	final O2ORechargeActivity activity;

	private final String md5Password;

	RetryRechargeListener(O2ORechargeActivity activity, String money,
			String md5Password) {
		this.activity = activity;
		this.money = money;
		this.md5Password = md5Password;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		// Resubmits with the money and md5Password captured when the failed request was made.
		activity.submitRecharge(money, md5Password);
	}

}
