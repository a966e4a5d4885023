/*
 * Spinner listener for the account city. It logs the chosen city name and stores the matching city
 * code on the credit-info activity.
 */
package com.bradenia.dafy.c2c.ui;

import android.view.View;
import android.widget.AdapterView;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {

	final CommitCreditInfoActivity activity;

	CitySelectedListener(CommitCreditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, View view,
			final int position, long id) {
		final String city = (String) parent.getItemAtPosition(position);
		this.activity.logMessage("选择的开户城市：" + city);
		// A null item leaves selectedCity unchanged.
		if (city != null) {
			// The code comes from the activity's cityMap, keyed by the displayed city name.
			this.activity.selectedCity = this.activity.cityMap.get(city);
			this.activity.logMessage("cityCode = " + this.activity.selectedCity);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
