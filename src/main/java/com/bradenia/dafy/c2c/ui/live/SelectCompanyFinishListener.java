/*
 * Click listener that closes SelectCompanyActivity by calling finish on it for each click.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class SelectCompanyFinishListener implements View.OnClickListener {

	final SelectCompanyActivity activity;

	SelectCompanyFinishListener(SelectCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
