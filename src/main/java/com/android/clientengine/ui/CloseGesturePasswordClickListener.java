/*
 * Forwards each click on the view it is attached to into the activity's showVerifyDialog, which
 * opens the verification dialog.
 */
package com.android.clientengine.ui;

import android.view.View;

class CloseGesturePasswordClickListener implements View.OnClickListener {
	final CloseGesturePasswordActivity activity;
	
	CloseGesturePasswordClickListener(CloseGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showVerifyDialog();
	}
}
