/*
 * Spinner listener for the account province. It stores the selected province code and then informs
 * the credit-info activity of the change.
 */
package com.bradenia.dafy.c2c.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 省份选中监听器
 * 
 * 
 */
class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	final CommitCreditInfoActivity activity;

	ProvinceSelectedListener(CommitCreditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, View view,
			final int position, long id) {
		final String province = (String) parent.getItemAtPosition(position);
		this.activity.logMessage("选择的开户省份：" + province);
		if (province != null) {
			// The code is looked up in the activity's provinceMap by the displayed name. A null
			// item skips the lookup and the callback.
			this.activity.selectedProvince = this.activity.provinceMap
					.get(province);
			this.activity.logMessage("provinceCode = "
					+ this.activity.selectedProvince);
			// The callback runs only after selectedProvince is set, and it receives the new code.
			this.activity.onProvinceSelected(activity.selectedProvince);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
