/*
 * Close button handler for OnLineServerActivity, imported from another package; each click
 * finishes that activity.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.bradenia.dafy.c2c.ui.more.OnLineServerActivity;

class OnLineServerCloseListener implements View.OnClickListener {
	final OnLineServerActivity activity;
	
	OnLineServerCloseListener(OnLineServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
