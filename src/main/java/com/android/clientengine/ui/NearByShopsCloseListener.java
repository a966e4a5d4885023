/*
 * Close button handler for the nearby shops list: any click finishes NearByShopsActivity.
 */
package com.android.clientengine.ui;

import android.view.View;

class NearByShopsCloseListener implements View.OnClickListener {
	final NearByShopsActivity activity;
	
	NearByShopsCloseListener(NearByShopsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
