/*
 * Click listener made for one row of the company list. It returns that company's wiliCode as
 * "code" and the row position as "index" with result code 20, then closes SelectCompanyActivity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.bean.AccordingCityFindCommpanyBean;

class CompanyItemClickListener implements View.OnClickListener {

	final SelectCompanyActivity.CompanyAdapter adapter;
	private final int position;

	CompanyItemClickListener(SelectCompanyActivity.CompanyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent data=new Intent(adapter.activity,RequestAccoutActivity.class);
		// The stored position indexes companies, so that list must still match the rows shown when
		// this listener was made.
		data.putExtra("code", ((AccordingCityFindCommpanyBean) adapter.activity.companies.get(position)).getWiliCode());
		data.putExtra("index", position);
		adapter.activity.setResult(20, data);
		adapter.activity.finish();
	}
}
