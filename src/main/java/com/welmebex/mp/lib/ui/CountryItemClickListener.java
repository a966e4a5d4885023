/*
 * Returns the tapped country to the billing form. The picker's own launch intent, still holding
 * its "form" extra, becomes the result data, with the ItemBundle under "province" and its list
 * index under "position". Result code 102 selects the country branch in onActivityResult.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmebex.mp.lib.message.ItemBundle;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final CountryListActivity outer;

	CountryItemClickListener(CountryListActivity countryListActivity) {
		this.outer = countryListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header view, so item positions are shifted by one
		if (position < 1) {
			return;
		}
		ItemBundle it = this.outer.list.get(position - 1);
		Intent data = this.outer.getIntent();
		data.putExtra("province", it);
		data.putExtra("position", position - 1);
		this.outer.setResult(102, data);
		this.outer.finish();
	}
}
