/*
 * Returns the tapped province pair, code and display name, to the billing form under "province"
 * with result code 101. The launch intent is reused as the result data, and the picker then
 * closes.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmebex.mp.lib.message.StringPairFlag;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ProvinceListActivity outer;

	ProvinceItemClickListener(ProvinceListActivity provinceListActivity) {
		this.outer = provinceListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header view, so item positions are shifted by one
		if (position < 1) {
			return;
		}
		StringPairFlag it = this.outer.list.get(position - 1);
		Intent data = this.outer.getIntent();
		data.putExtra("province", it);
		this.outer.setResult(101, data);
		this.outer.finish();
	}
}
