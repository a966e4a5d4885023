/*
 * Handles the re-enter button on the wrong-password dialog by closing it and showing the password
 * dialog again for the same order.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 重新 - 输入密码
 */
class PayPasswordRetryListener extends MessageDialog.ButtonClickListener {
    final PayCallback callback;

    PayPasswordRetryListener(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.showPasswordDialog();
    }
}
