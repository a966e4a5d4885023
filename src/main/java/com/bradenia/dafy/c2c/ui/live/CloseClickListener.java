/*
 * Closes the shops map screen when the view is clicked, by calling finish() on the activity it
 * holds.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DafyCooperationShopsMapViewActivity activity;

    CloseClickListener(DafyCooperationShopsMapViewActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(View view) {

        activity.finish();

    }
}
