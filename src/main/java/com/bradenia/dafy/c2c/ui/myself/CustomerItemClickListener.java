/*
 * Opens RecommendCustomerDetailsActivity when a customer row is tapped, but only while
 * AppConstants.debugEnabled is true. No customer data is put into the intent.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.AppConstants;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final MyCustomerActivity activity;

    CustomerItemClickListener(MyCustomerActivity myCustomerActivity) {this.activity = myCustomerActivity;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parenthesised part is true whenever the tapped view is non-null; the position and
        // list checks only decide when view is null.
        if (AppConstants.debugEnabled && (view != null || position - 1 >= 0 || !activity.customerList.isEmpty())) {
            this.activity.intent = new Intent(activity.context, RecommendCustomerDetailsActivity.class);
            activity.context.startActivity(this.activity.intent);
        }
    }
}
