/*
 * Dialog button handler for the request-failure prompt: it closes the dialog, then finishes the
 * withdrawal activity reached through the callback.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 取消按钮监听器
 */
class CancelButtonListener extends MessageDialog.ButtonClickListener {

    final WithdrawalCallback parent;

    CancelButtonListener(WithdrawalCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        parent.activity.finish();
    }
}
