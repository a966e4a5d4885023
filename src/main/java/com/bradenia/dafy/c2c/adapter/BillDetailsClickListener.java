/*
 * Opens the bill details screen for one shop order row. The row's position goes in the "position"
 * extra, and the screen is started from the adapter's context.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.shop.BillDetailsActivity;

class BillDetailsClickListener implements View.OnClickListener {

	final ShopOrderAdapter adapter;

	/**
	 * The position is fixed when the listener is built, during getView.
	 */
	private final int position;

	BillDetailsClickListener(ShopOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(adapter.context,
				BillDetailsActivity.class);
		intent.putExtra("position", position);
		adapter.context.startActivity(intent);
	}
}
