/*
 * On tap, starts navigation from the user's stored latitude and longitude, or shows a
 * location-unavailable message when either coordinate is still zero, which is treated as not yet
 * known.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.Utils;

class LocateClickListener implements View.OnClickListener {
	final DafyCooperationShopsRoadDetailsActivity roadDetailsActivity;

	LocateClickListener(DafyCooperationShopsRoadDetailsActivity activity){
		this.roadDetailsActivity = activity;
	}

	@Override
	public void onClick(View view) {

		if (roadDetailsActivity.userLongitude != 0 && roadDetailsActivity.userLatitude != 0) {
			DafyCooperationShopsRoadDetailsActivity.startNavigation(roadDetailsActivity, roadDetailsActivity.userLatitude, roadDetailsActivity.userLongitude);
		} else {
			Utils.showMessage(roadDetailsActivity.context, "暂未获取到您的位置!");
		}

	}
}
