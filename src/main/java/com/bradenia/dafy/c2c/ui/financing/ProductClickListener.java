/*
 * Opens DaFeiBaoActivity when a product row in the financing list is tapped. It copies productId,
 * productName as the title extra, and productType from that row's JSON, and any missing key is
 * sent as an empty string because optString returns "" for it.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class ProductClickListener implements View.OnClickListener {

    final FinancingActivity.ProductListAdapter adapter;

    private final JSONObject productJson;

    ProductClickListener(FinancingActivity.ProductListAdapter adapter, JSONObject productJson) {
        this.adapter = adapter;
        this.productJson = productJson;
    }

    @Override
    public void onClick(View v) {
        //理财详情
        Intent intent = new Intent(adapter.activity.context,
                DaFeiBaoActivity.class);
        intent.putExtra("productId", productJson.optString("productId"));
        intent.putExtra("title", productJson.optString("productName"));
        intent.putExtra("productType", productJson.optString("productType"));
        adapter.activity.startActivity(intent);
    }
}
