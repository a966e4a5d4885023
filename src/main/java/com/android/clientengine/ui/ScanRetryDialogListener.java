/*
 * Retry callback for the scanner: after dismissing the dialog it restarts preview and decoding,
 * but only when the capture handler exists.
 */
package com.android.clientengine.ui;

import com.android.clientengine.view.MessageDialog;

class ScanRetryDialogListener extends MessageDialog.ButtonCallback {
	final ScanActivity activity;
	
	ScanRetryDialogListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		if (activity.captureHandler != null) {
			activity.captureHandler.restartPreviewAndDecode();
		}
	}
	
}
