/*
 * Click handler that opens AvailableBalanceActivity through the owning DafyDaiFanceActivity's
 * openActivity; it keeps only that activity reference, so one instance can serve repeated clicks.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

import com.bradenia.dafy.c2c.ui.myself.dafeidai.AvailableBalanceActivity;

class AvailableBalanceClickListener implements View.OnClickListener {
    final DafyDaiFanceActivity activity;

    AvailableBalanceClickListener(DafyDaiFanceActivity activity) {
        this.activity = activity;
    }

    /**
     * 可用余额
     */
    @Override
    public void onClick(View v) {
        activity.openActivity(AvailableBalanceActivity.class);
    }
}
