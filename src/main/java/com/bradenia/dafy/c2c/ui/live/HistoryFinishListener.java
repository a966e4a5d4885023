/*
 * Click listener that closes UserHistoryAccountActivity by calling finish on it for each click.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class HistoryFinishListener implements View.OnClickListener {

	final UserHistoryAccountActivity activity;

	HistoryFinishListener(UserHistoryAccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
