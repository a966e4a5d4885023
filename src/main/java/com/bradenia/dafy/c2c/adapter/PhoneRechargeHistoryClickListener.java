/*
 * Opens the live history details screen for one recharge record. It passes the record's mtransid
 * and an "item" extra of 0, and starts the screen from the adapter's context.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.bean.PhoneRechargeBean;
import com.bradenia.dafy.c2c.ui.live.UserLiveHistoryDatilsActivity;

class PhoneRechargeHistoryClickListener implements View.OnClickListener {
	final PhoneRechargeHistoryAdapter adapter;

	/**
	 * The bean is captured when the row is bound and read only when the row is clicked.
	 */
	private final PhoneRechargeBean bean;

	PhoneRechargeHistoryClickListener(PhoneRechargeHistoryAdapter adapter,
			PhoneRechargeBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context,
				UserLiveHistoryDatilsActivity.class);
		intent.putExtra("mtransid", bean.getMtransid());
		intent.putExtra("item", 0);
		adapter.context.startActivity(intent);
	}
}
