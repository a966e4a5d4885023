/*
 * Click listener that opens UserAccountDetailsActivity for the first bill in historyArray, with
 * the same extras HistoryItemClickListener sends. If that entry cannot be read as a JSON object,
 * nothing is started.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;

class HistoryDetailsClickListener implements View.OnClickListener {
	final UserHistoryAccountActivity activity;

	HistoryDetailsClickListener(UserHistoryAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				UserAccountDetailsActivity.class);
		String data = null;
		try {
			// Index 0 is fixed, so this opens the first bill whatever the list holds.
			data = activity.historyArray.getJSONObject(0).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (data != null) {
			intent.putExtra("data", data);
			intent.putExtra("item", activity.item);
			intent.putExtra("alldata", activity.response.toString());
			intent.putExtra("company", activity.company);
			intent.putExtra("CityName", activity.cityName);
			activity.startActivity(intent);
		}
	}
}
