/*
 * Handles the cancel button of the account-error dialog: it closes the dialog and ends the whole
 * merchant payment through the callback's pay flow.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 取消 - 账户错误
 */
class AccountErrorCancelListener extends MessageDialog.ButtonClickListener {
    final AccountInfoCallback callback;

    AccountErrorCancelListener(AccountInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.finishPay();
    }
}
