/*
 * Dialog button handler that dismisses the dialog and opens the system location settings screen.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final DafyCooperationShopsMapViewActivity activity;

    LocationSettingsClickListener(DafyCooperationShopsMapViewActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent1 = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        // Because it is started with request code 0, the map activity receives an onActivityResult
        // callback when the user returns from settings.
        activity.startActivityForResult(intent1, 0);
    }
}
