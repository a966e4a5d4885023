/*
 * Locate button: when location services are off it opens the GPS settings dialog, otherwise it
 * moves the map to the last known position.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.Utils;

class DafyCooperationShopsLocateListener implements View.OnClickListener {
	final DafyCooperationShopsMapViewActivity activity;
	
	DafyCooperationShopsLocateListener(DafyCooperationShopsMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    boolean open = activity.isLocationEnabled(activity);//判断定位功能的开关是否开启了；
        if (!open) {
            activity.showGpsSettingsDialog();
        } else {
            // A zero coordinate is treated as no position yet, so the map moves only when both
            // stored values are non-zero; otherwise a message is shown.
            if (activity.currentLongitude != 0 && activity.currentLatitude != 0) {
                activity.moveToLocation(activity.currentLatitude, activity.currentLongitude);
            } else {
                Utils.showMessage(activity.context, "暂未获取到您的位置!");
            }
        }
	}
}
