/*
 * Reacts to a down-payment choice in a spinner: strips the 元 suffix from the item text, stores the
 * amount times 100 on the shared product bean, then refreshes the session and the price breakdown.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;
import android.widget.AdapterView;

class FirstPriceSelectedListener implements AdapterView.OnItemSelectedListener {
    final ProductDetailsActivity activity;

    FirstPriceSelectedListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String priceString = (String) parent.getItemAtPosition(position);
        priceString = priceString.replace("元", "");
        activity.logMessage("选中首付款 = " + priceString);
        if (null != priceString) {
            // Integer.valueOf throws if the remaining text is not a whole number.
            Integer firstPrie = Integer.valueOf(priceString);
            // Example: an item of 500元 is stored as 50000.
            activity.app.product.setFirstPrice(firstPrie * 100);
        }

        activity.setSessionActive();
        activity.showPriceDetails();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
