/*
 * Confirm handler for the scan error dialog. It dismisses the dialog and, when a capture handler
 * exists, restarts the camera preview and decoding for another scan.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RestartScanListener extends MessageDialog.ButtonClickListener {

	final ScanActivity activity;

	RestartScanListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		if (activity.captureHandler != null) {
			activity.captureHandler.restartPreviewAndDecode();
		}
	}
}
