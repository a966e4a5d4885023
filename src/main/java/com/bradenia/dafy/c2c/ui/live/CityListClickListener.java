/*
 * Click listener that opens CityListActivity for RequestAccoutActivity, passing the current
 * itemCode as the "item" extra.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

class CityListClickListener implements View.OnClickListener {

	final RequestAccoutActivity activity;

	CityListClickListener(RequestAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CityListActivity.class);
		intent.putExtra("item", activity.itemCode);
		activity.startActivity(intent);
	}
}
