/*
 * Close button handler for the modify-gesture screen: each click finishes
 * ModifyGesturePasswordActivity at once.
 */
package com.android.clientengine.ui;

import android.view.View;

class ModifyGestureCloseListener implements View.OnClickListener {
	final ModifyGesturePasswordActivity activity;
	
	ModifyGestureCloseListener(ModifyGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    activity.finish();
	}
}
