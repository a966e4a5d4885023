/*
 * Closes the recharge history detail screen when its view is clicked, by calling finish() on the
 * held activity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UserLiveHistoryDatilsActivity activity;

    FinishClickListener(UserLiveHistoryDatilsActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
