/*
 * Posts message 0 to the owning dialog's handler when the tap area is clicked, asking it to toggle
 * the soft keyboard.
 */
package com.android.clientengine.view;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
    final PasswordDialog owner;

    FocusClickListener(PasswordDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.handler.sendEmptyMessage(0);
    }
}
