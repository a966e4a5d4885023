/*
 * Toggles the soft keyboard for a PasswordDialog in response to two message codes. Code 0, sent
 * when the password area is tapped, toggles only when Utils.isSoftInputAdjustPan reports false for
 * the dialog's context. Code 8, sent by the dialog's buttons, toggles only when it reports true.
 * Other codes are ignored.
 */
package com.android.clientengine.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.android.clientengine.util.Utils;

class InputMethodHandler extends Handler {
    final PasswordDialog owner;

    InputMethodHandler(PasswordDialog owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        InputMethodManager imm;
        switch (msg.what) {
            case 0:
                if (!Utils.isSoftInputAdjustPan(this.owner.context)) {
                    imm = (InputMethodManager) this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard between shown and hidden, so each message
                    // reverses the current state rather than forcing one.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return;
                }
                return;
            case 8:
                if (Utils.isSoftInputAdjustPan(this.owner.context)) {
                    imm = (InputMethodManager) this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
