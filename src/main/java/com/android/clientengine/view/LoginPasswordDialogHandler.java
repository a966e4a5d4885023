/*
 * Carries out keyboard requests that LoginPasswordDialog posts, on the looper of the thread that
 * built the dialog. Both cases call toggleSoftInput, which flips the keyboard rather than setting
 * a state. Utils.isSoftInputAdjustPan decides which case acts: 0 toggles only when it returns
 * false, and 8 only when it returns true. Other codes do nothing.
 */
package com.android.clientengine.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.android.clientengine.util.Utils;

class LoginPasswordDialogHandler extends Handler {
    final LoginPasswordDialog dialog;

    LoginPasswordDialogHandler(LoginPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0 :
                // 弹出键盘
                if (!Utils.isSoftInputAdjustPan(dialog.context)) {
                    final InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  // 弹一次
                }
                break;
            case 8:
                // 隐藏键盘
                if (Utils.isSoftInputAdjustPan(dialog.context)) {
                    final InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            default:
                break;
        }
    }
}
