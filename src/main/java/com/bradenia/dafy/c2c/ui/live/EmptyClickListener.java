/*
 * Click listener whose onClick body is empty, so a click on a view that uses it does nothing.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final RequestAccoutActivity activity;

	EmptyClickListener(RequestAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
