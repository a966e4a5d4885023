package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class AccountDetailsRefreshListener implements View.OnClickListener {

	final UserAccountDetailsActivity activity;

	AccountDetailsRefreshListener(UserAccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sends the bill charge application by running applyBillCharge.
		activity.applyBillCharge();
	}
}
