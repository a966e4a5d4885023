/*
 * Message-dialog button callback for the scanner that dismisses the dialog and finishes
 * ScanActivity.
 */
package com.android.clientengine.ui;

import com.android.clientengine.view.MessageDialog;

class ScanDialogListener extends MessageDialog.ButtonCallback {
	final ScanActivity activity;
	
	ScanDialogListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
