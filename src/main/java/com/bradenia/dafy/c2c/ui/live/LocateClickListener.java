/*
 * Handles the locate button on the shops map. It checks whether location is on, then either asks
 * the user to enable it or recentres the map on the position stored in the activity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

class LocateClickListener implements View.OnClickListener {
    final DafyCooperationShopsMapViewActivity activity;

    LocateClickListener(DafyCooperationShopsMapViewActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(View view) {
        // With location off, showGpsSettingsDialog is called instead of centring.
        boolean isGpsEnabled = activity.isLocationEnabled(activity);
        if (!isGpsEnabled) {

            activity.showGpsSettingsDialog();
        } else {
            // A longitude or latitude of exactly 0 counts as no fix yet, so a message is shown and
            // the map is not moved.
            if (activity.longitude == 0 || activity.latitude == 0) {
                Utils.showMessage(activity.context, "暂未获取到您的位置!");
            } else {
                activity.moveToCenter(activity.latitude, activity.longitude);
            }
        }
    }
}
