/*
 * Handles taps on the road details screen's zoom-out button: above 3 it lowers zoomLevel by one
 * and applies it with setZoomLevel, otherwise it hides the button and shows the lowest-level
 * message.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.Utils;

class DetailZoomOutClickListener implements View.OnClickListener {
	final DafyCooperationShopsRoadDetailsActivity roadDetailsActivity;

	DetailZoomOutClickListener(DafyCooperationShopsRoadDetailsActivity activity){
		this.roadDetailsActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if(roadDetailsActivity.zoomLevel <= 3){
			// routeReady latches the bottom-level state so the message appears once, not on every
			// extra tap.
			if(!roadDetailsActivity.routeReady){
				roadDetailsActivity.routeReady = true;
				roadDetailsActivity.zoomOutButton.setVisibility(View.INVISIBLE);
				Utils.showMessage(roadDetailsActivity.context, "已缩小至最低级别");
			}
		}else {

			// Clearing routeReady re-arms that message, and both buttons are shown because one
			// step out always leaves room to zoom in.
			roadDetailsActivity.routeReady = false;
			roadDetailsActivity.zoomInButton.setVisibility(View.VISIBLE);
			roadDetailsActivity.zoomOutButton.setVisibility(View.VISIBLE);
			roadDetailsActivity.zoomLevel--;
			DafyCooperationShopsRoadDetailsActivity.setZoomLevel(roadDetailsActivity, roadDetailsActivity.zoomLevel);
		}
	}
}
