/*
 * Forwards a tap on the back button to the owning find-password activity, which handles it through
 * handleBackClick.
 */
package com.bradenia.dafy.c2c.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity;

	BackClickListener(com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 单击后退按钮
	 */
	@Override
	public void onClick(View v) {
		activity.handleBackClick();
	}
	
}
