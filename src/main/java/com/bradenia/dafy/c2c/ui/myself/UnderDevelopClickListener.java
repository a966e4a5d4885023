/*
 * Click handler for entries not yet available: it only shows a 暂未开放 toast through the owning
 * activity.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

class UnderDevelopClickListener implements View.OnClickListener {
    final DafyDaiFanceActivity activity;

    UnderDevelopClickListener(DafyDaiFanceActivity activity) {
        this.activity = activity;
    }

    /**
     * 暂未开放
     */
    @Override
    public void onClick(View v) {
        activity.showToast("暂未开放!");
    }
}
