/*
 * Dismisses the dialog and reruns the external check with the captured context, which checks the
 * network again before sending the request.
 */
package com.android.clientengine.update;

import android.content.Context;

import com.android.clientengine.view.MessageDialog;

class RetryListener extends MessageDialog.ButtonCallback {

	private final Context context;

	RetryListener(Context context) {
		this.context = context;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		CheckVersionController.checkVersion(context, CheckVersionController.TYPE_EXTERNAL);
	}
}
