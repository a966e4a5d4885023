/*
 * Forwards a tap on the refresh button to the owning find-password activity's refreshPage method.
 */
package com.bradenia.dafy.c2c.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity;

	RefreshClickListener(com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 单击刷新按钮
	 */
	@Override
	public void onClick(View v) {
		activity.refreshPage();
	}

}
