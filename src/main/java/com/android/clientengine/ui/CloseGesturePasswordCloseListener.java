/*
 * Closes the screen: any click on the attached view finishes the owning activity at once, without
 * setting a result.
 */
package com.android.clientengine.ui;

import android.view.View;

class CloseGesturePasswordCloseListener implements View.OnClickListener {
	final CloseGesturePasswordActivity activity;
	
	CloseGesturePasswordCloseListener(CloseGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
