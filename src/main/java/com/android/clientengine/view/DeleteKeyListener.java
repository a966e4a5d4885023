/*
 * Clears the owning dialog's whole password on every delete-key event, key down and key up alike,
 * and returns false so the box still handles the key.
 */
package com.android.clientengine.view;

import android.view.KeyEvent;
import android.view.View;

class DeleteKeyListener implements View.OnKeyListener {
    final PasswordDialog owner;

    DeleteKeyListener(PasswordDialog owner) {
        this.owner = owner;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            this.owner.clearPassword();
        }
        return false;
    }
}
