/*
 * Opens OrderHistoryActivity when the title bar's right menu icon, which ShopActivity wires to
 * this listener, is tapped.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;

class OrderHistoryClickListener implements View.OnClickListener {
    final ShopActivity activity;

    OrderHistoryClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(OrderHistoryActivity.class);
    }
}
