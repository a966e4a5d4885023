/*
 * Handles taps on the shop map's zoom-out button: above 3 it decrements defaultZoom and applies it
 * with setZoomLevel; at the bottom it hides the button and shows the lowest-level message once,
 * with flagG as the latch.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.Utils;

class MapZoomOutClickListener implements View.OnClickListener {
	final DafyCooperationShopsMapViewActivity mapActivity;

	MapZoomOutClickListener(DafyCooperationShopsMapViewActivity activity){
		this.mapActivity = activity;
	}

	@Override
	public void onClick(View view) {
		if(mapActivity.defaultZoom <= 3){
			if(!mapActivity.flagG){
				mapActivity.flagG = true;
				mapActivity.zoomOutButton.setVisibility(View.INVISIBLE);
				Utils.showMessage(mapActivity.context, "已缩小至最低级别");
			}
		}else {
			mapActivity.flagG = false;
			mapActivity.zoomInButton.setVisibility(View.VISIBLE);
			mapActivity.zoomOutButton.setVisibility(View.VISIBLE);
			mapActivity.defaultZoom--;
			DafyCooperationShopsMapViewActivity.setZoomLevel(mapActivity, mapActivity.defaultZoom);
		}
	}
}
