/*
 * Wipes every payment-password box when a delete key event reaches a box, on both key down and key
 * up, and returns false so the box still handles the key.
 */
package com.android.clientengine.view;

import android.view.KeyEvent;
import android.view.View;

class PaymentPasswordDeleteKeyListener implements View.OnKeyListener {
    final PaymentPasswordDialog dialog;

    PaymentPasswordDeleteKeyListener(PaymentPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            dialog.clearInput();
        }
        return false;
    }
}
