/*
 * Click listener made for each row of HistoryAdapter. It opens UserAccountDetailsActivity for the
 * bill at that row's position, passing the bill's JSON text as "data" together with the item, full
 * reply, company and city name held by the history activity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;

class HistoryItemClickListener implements View.OnClickListener {
    final UserHistoryAccountActivity.HistoryAdapter adapter;
    private final int position;

    HistoryItemClickListener(UserHistoryAccountActivity.HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, UserAccountDetailsActivity.class);
        // A JSONException skips every extra below, and the details screen is not started.
        try {
            // The row position indexes historyArray directly; for example, row 2 sends the third
            // bill.
            intent.putExtra("data", adapter.activity.historyArray.getJSONObject(position)
                    .toString());
            intent.putExtra("item", adapter.activity.item);
            intent.putExtra("alldata", adapter.activity.response.toString());
            intent.putExtra("company", adapter.activity.company);
            intent.putExtra("CityName", adapter.activity.cityName);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        adapter.activity.startActivity(intent);
    }
}
