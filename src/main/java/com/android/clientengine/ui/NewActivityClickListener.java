/*
 * Click handler that calls NewActivity.initAnimations on each tap of the attached view.
 */
package com.android.clientengine.ui;

import android.view.View;

class NewActivityClickListener implements View.OnClickListener {
    final NewActivity activity;

    NewActivityClickListener(NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initAnimations();
    }
}
