/*
 * Click handler that calls SetGesturePasswordActivity.resetGesture; the same call also runs after
 * a successful save in the pattern listener.
 */
package com.android.clientengine.ui;

import android.annotation.SuppressLint;
import android.view.View;

class SetGesturePasswordClickListener implements View.OnClickListener {
	final SetGesturePasswordActivity activity;
	
	SetGesturePasswordClickListener(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		activity.resetGesture();
	}	
}
