/*
 * Reacts to an installment-count choice in a spinner: strips the 个月 suffix, stores the number as
 * the term count on the shared product bean, then refreshes the session and the price breakdown.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;
import android.widget.AdapterView;

class TermCountSelectedListener implements AdapterView.OnItemSelectedListener {
    final ProductDetailsActivity activity;

    TermCountSelectedListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String termString = (String) parent.getItemAtPosition(position);
        termString = termString.replace("个月", "");
        activity.logMessage("选中分期数 = " + termString);
        if (null != termString)
            activity.app.product.setTermCount(Integer.parseInt(termString));

        activity.setSessionActive();
        activity.showPriceDetails();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
