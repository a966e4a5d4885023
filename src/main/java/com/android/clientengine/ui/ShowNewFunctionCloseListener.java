/*
 * Saves the activity's showCount plus one under the "showCount" preference, then finishes the
 * screen; e.g. a count of 2 stores 3.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.SharedPrefs;

class ShowNewFunctionCloseListener implements View.OnClickListener {
	final ShowNewFunctionActivity activity;
	
	ShowNewFunctionCloseListener(ShowNewFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPrefs.putInt("showCount", activity.showCount + 1);
		activity.finish();
	}
}
