/*
 * Click listener that forwards each click to SumitMenuActivity.submitRecharge, adding no checks of
 * its own.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class SumitMenuConfirmListener implements View.OnClickListener {
	
	final SumitMenuActivity activity;

	SumitMenuConfirmListener(SumitMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sends the recharge by calling submitRecharge.
		activity.submitRecharge();
	}
}
