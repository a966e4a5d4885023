/*
 * Dialog button listener for the map activity whose click just dismisses the dialog it belongs to,
 * leaving activity state as it was.
 */
package com.android.clientengine.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final DafyCooperationShopsMapViewActivity activity;

	DialogDismissListener(DafyCooperationShopsMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}
