package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RetryRechargeListener extends MessageDialog.ButtonClickListener {

	private final String money;

	final O2ORechargeActivity activity;

	private final String payType;

	RetryRechargeListener(O2ORechargeActivity activity, String money,
			String payType) {
		this.activity = activity;
		this.money = money;
		this.payType = payType;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		// Resubmits with the money and payType captured when the failed request was made.
		activity.submitRecharge(money, payType);
	}

}
