/*
 * Opens the order details screen for one shop order row. The row's position goes in the "position"
 * extra, and the screen is started from the adapter's context.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.shop.OrderDetailsActivity;

class OrderDetailsClickListener implements View.OnClickListener {
	final ShopOrderAdapter adapter;

	/**
	 * Captured in getView, so the click refers to the row as bound then.
	 */
	private final int position;

	OrderDetailsClickListener(ShopOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(adapter.context,
				OrderDetailsActivity.class);
		intent.putExtra("position", position);
		adapter.context.startActivity(intent);
	}
}
