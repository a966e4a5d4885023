/*
 * Opens the shops map for a tapped row when the network is available, passing the entry of the
 * static shopTypeNames list at that position as the "title" extra; with no network the tap does
 * nothing.
 */
package com.android.clientengine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.util.NetworkUtil;

class NearByShopsItemClickListener implements AdapterView.OnItemClickListener {
	final NearByShopsActivity activity;
	
	NearByShopsItemClickListener(NearByShopsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtil.isNetworkUnavailable(activity)) {
			Intent intent = new Intent(activity, DafyCooperationShopsMapViewActivity.class);
			intent.putExtra("title", (String) NearByShopsActivity.shopTypeNames.get(position));
			activity.startActivity(intent);
		}
	}
}
