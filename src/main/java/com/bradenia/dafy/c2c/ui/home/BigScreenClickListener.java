/*
 * Opens BigScreenActivity when the big-screen button is tapped.
 */
package com.bradenia.dafy.c2c.ui.home;

import android.view.View;

import com.bradenia.dafy.c2c.ui.BigScreenActivity;

class BigScreenClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	BigScreenClickListener(HomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openActivity(BigScreenActivity.class);
	}
}
