/*
 * Disables the pay button on click so it cannot be pressed again. RechargeStatusHandler re-enables
 * it when a recharge outcome message arrives.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class SubmitDisableClickListener implements View.OnClickListener {
    final UserLiveHistoryDatilsActivity activity;

     SubmitDisableClickListener(UserLiveHistoryDatilsActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(View view) {

        activity.payButton.setEnabled(false);

    }
}
