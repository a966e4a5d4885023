/*
 * Retry button callback that dismisses the message dialog before calling the activity's
 * initAnimations once more.
 */
package com.android.clientengine.ui;

import com.android.clientengine.view.MessageDialog;

class OnLineServerRetryListener extends MessageDialog.ButtonCallback {
	final OnLineServerActivity activity;
	
	OnLineServerRetryListener(OnLineServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.initAnimations();
	}
	
}
