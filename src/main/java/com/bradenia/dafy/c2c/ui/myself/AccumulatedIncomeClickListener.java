/*
 * Click handler that opens AccumulatedIncomeActivity through the owning DafyDaiFanceActivity's
 * openActivity; it keeps only that activity reference, so one instance can serve repeated clicks.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

import com.bradenia.dafy.c2c.ui.myself.dafeidai.AccumulatedIncomeActivity;

class AccumulatedIncomeClickListener implements View.OnClickListener {

    final DafyDaiFanceActivity activity;

    AccumulatedIncomeClickListener(DafyDaiFanceActivity activity) {
        this.activity = activity;
    }

    /**
     * 累计收益
     */
    @Override
    public void onClick(View v) {
        activity.openActivity(AccumulatedIncomeActivity.class);
    }
}
