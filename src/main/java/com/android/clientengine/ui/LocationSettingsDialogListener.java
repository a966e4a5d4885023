/*
 * Settings button of the location dialog: dismisses the dialog, then opens the system location
 * source settings through startActivityForResult with request code 0, so the return reaches the
 * activity's onActivityResult.
 */
package com.android.clientengine.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
	final DafyCooperationShopsMapViewActivity activity;
	
	LocationSettingsDialogListener(DafyCooperationShopsMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 0);
	}
}
