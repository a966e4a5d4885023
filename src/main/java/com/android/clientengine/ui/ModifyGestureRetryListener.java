/*
 * Retry button handler: each click reopens the activity's verification dialog through
 * showVerifyDialog.
 */
package com.android.clientengine.ui;

import android.view.View;

class ModifyGestureRetryListener implements View.OnClickListener {
	final ModifyGesturePasswordActivity activity;
	
	ModifyGestureRetryListener(ModifyGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showVerifyDialog();
	}
}
