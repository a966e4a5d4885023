/*
 * Opens UserLiveHistoryDatilsActivity for one payment record through the adapter's package-visible
 * context. It passes the record's id and merchantseq as extras and logs both values first.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bradenia.dafy.c2c.bean.LiveRechargeBean;
import com.bradenia.dafy.c2c.ui.live.UserLiveHistoryDatilsActivity;

class RechargeHistoryClickListener implements View.OnClickListener {
	final RechargeHistoryAdapter outer;
	private final LiveRechargeBean bean;

	RechargeHistoryClickListener(RechargeHistoryAdapter outer, LiveRechargeBean bean) {
		this.outer = outer;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.context, UserLiveHistoryDatilsActivity.class);
		intent.putExtra("id", bean.getId());
		intent.putExtra("merchantseq", bean.getMerchantseq());
		Log.i("PhoneRechargeHistoryAdapter", "id=" + bean.getId());
		Log.i("PhoneRechargeHistoryAdapter", "merchantseq=" + bean.getMerchantseq());
		// The item extra is fixed at 1 for every record opened from this listener.
		intent.putExtra("item", 1);
		outer.context.startActivity(intent);
	}
}
