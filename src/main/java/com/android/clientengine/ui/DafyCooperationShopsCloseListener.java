/*
 * Close button handler for the shops map screen: any click finishes
 * DafyCooperationShopsMapViewActivity directly.
 */
package com.android.clientengine.ui;

import android.view.View;

class DafyCooperationShopsCloseListener implements View.OnClickListener {
	final DafyCooperationShopsMapViewActivity activity;
	
	DafyCooperationShopsCloseListener(DafyCooperationShopsMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    activity.finish();
	}
}
