/*
 * Click listener that opens SelectCompanyActivity with request code 10, passing companyList as the
 * "company" extra; CompanyItemClickListener answers with result code 20.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

class CompanyPickClickListener implements View.OnClickListener {

	final RequestAccoutActivity activity;

	CompanyPickClickListener(RequestAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, SelectCompanyActivity.class);
		i.putExtra("company", activity.companyList);
		activity.startActivityForResult(i, 10);
	}
}
