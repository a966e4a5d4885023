/*
 * Closes the road details activity by calling finish() on it when the attached view is tapped.
 */
package com.android.clientengine.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final DafyCooperationShopsRoadDetailsActivity roadDetailsActivity;

	FinishClickListener(DafyCooperationShopsRoadDetailsActivity activity){
		this.roadDetailsActivity = activity;
	}

	@Override
	public void onClick(View view) {
		roadDetailsActivity.finish();
	}
}
