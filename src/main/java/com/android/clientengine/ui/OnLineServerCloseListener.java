package com.android.clientengine.ui;

import android.view.View;

class OnLineServerCloseListener implements View.OnClickListener {
	final OnLineServerActivity activity;
	
	OnLineServerCloseListener(OnLineServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
