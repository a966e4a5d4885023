/*
 * Click handler that opens MyInvestActivity through the owning DafyDaiFanceActivity's
 * openActivity, holding only that activity reference between clicks.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

import com.bradenia.dafy.c2c.ui.myself.dafeidai.MyInvestActivity;

class MyInvestClickListener implements View.OnClickListener {
    final DafyDaiFanceActivity activity;

    MyInvestClickListener(DafyDaiFanceActivity activity) {
        this.activity = activity;
    }

    /**
     * 我的投资
     */
    @Override
    public void onClick(View v) {
        activity.openActivity(MyInvestActivity.class);
    }
}
