/*
 * Click handler that opens TransferZhaiQuanActivity through the owning DafyDaiFanceActivity's
 * openActivity; it keeps only that activity reference, so one instance can serve repeated clicks.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

import com.bradenia.dafy.c2c.ui.myself.dafeidai.TransferZhaiQuanActivity;

class TransferZhaiQuanClickListener implements View.OnClickListener {

    final DafyDaiFanceActivity activity;

    TransferZhaiQuanClickListener(DafyDaiFanceActivity activity) {
        this.activity = activity;
    }

    /**
     * 转让债权
     */
    @Override
    public void onClick(View v) {
        activity.openActivity(TransferZhaiQuanActivity.class);
    }
}
