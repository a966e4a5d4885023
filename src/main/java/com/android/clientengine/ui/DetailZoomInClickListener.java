/*
 * Handles taps on the road details screen's zoom-in button: below 18.9 it raises zoomLevel by one
 * and applies it with setZoomLevel, otherwise it hides the button and shows the highest-level
 * message.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.Utils;

class DetailZoomInClickListener implements View.OnClickListener {
	final DafyCooperationShopsRoadDetailsActivity roadDetailsActivity;

	DetailZoomInClickListener(DafyCooperationShopsRoadDetailsActivity activity){
		this.roadDetailsActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (roadDetailsActivity.zoomLevel >= 18.9) {
			// routeFlag latches the top-level state so the message appears once, not on every
			// extra tap.
			if(!roadDetailsActivity.routeFlag){
				roadDetailsActivity.routeFlag = true;
				roadDetailsActivity.zoomInButton.setVisibility(View.INVISIBLE);
				Utils.showMessage(roadDetailsActivity.context, "已放大至最高级别");
			}
		}else {
			// Clearing routeFlag re-arms that message, and both buttons are shown because one step
			// in always leaves room to zoom out.
			roadDetailsActivity.routeFlag = false;
			roadDetailsActivity.zoomInButton.setVisibility(View.VISIBLE);
			roadDetailsActivity.zoomOutButton.setVisibility(View.VISIBLE);
			roadDetailsActivity.zoomLevel ++ ;
			DafyCooperationShopsRoadDetailsActivity.setZoomLevel(roadDetailsActivity, roadDetailsActivity.zoomLevel);
		}
	}
}
