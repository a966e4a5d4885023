package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;

/**
 * Click handler that only forwards to ShopActivity.hideLeftMenu and keeps a strong
 * reference to the activity.
 */
class ShopRefreshClickListener implements View.OnClickListener {

    /** 外部类的对象. */
    final ShopActivity shopActivity;

    /**
     * Instantiates a new shop refresh click listener.
     *
     * @param shopActivity the shop activity
     */
    ShopRefreshClickListener(ShopActivity shopActivity) {
        this.shopActivity = shopActivity;
    }

    @Override
    public void onClick(View v) {
        shopActivity.hideLeftMenu();
    }
}
