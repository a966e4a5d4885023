/*
 * Handles taps on the shop map's zoom-in button: below 18.9 it increments defaultZoom and applies
 * it with setZoomLevel; at the top it hides the button and shows the highest-level message once,
 * with flagF as the latch.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.Utils;

class MapZoomInClickListener implements View.OnClickListener {

	final DafyCooperationShopsMapViewActivity mapActivity;

	MapZoomInClickListener(DafyCooperationShopsMapViewActivity activity){
		this.mapActivity = activity;
	}

	@Override
	public void onClick(View view) {
		if (mapActivity.defaultZoom >= 18.9) {
			if(!mapActivity.flagF){
				mapActivity.flagF = true;
				mapActivity.zoomInButton.setVisibility(View.INVISIBLE);
				Utils.showMessage(mapActivity.context, "已放大至最高级别");
			}
		}else {
			this.mapActivity.flagF = false;
			mapActivity.zoomInButton.setVisibility(View.VISIBLE);
			mapActivity.zoomOutButton.setVisibility(View.VISIBLE);
			mapActivity.defaultZoom++;
			DafyCooperationShopsMapViewActivity.setZoomLevel(mapActivity, mapActivity.defaultZoom);
		}
	}
}
