/*
 * Click handler that opens MyRedPacketsActivity through the trading record activity's openActivity
 * helper.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.view.View;

import com.bradenia.dafy.c2c.ui.bonus.MyRedPacketsActivity;

class RedPacketsClickListener implements View.OnClickListener {

	final O2OTradingRecordActivity activity;
	
	RedPacketsClickListener(O2OTradingRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openActivity(MyRedPacketsActivity.class);
	}

}
