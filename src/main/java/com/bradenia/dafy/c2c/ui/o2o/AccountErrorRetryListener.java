/*
 * Handles the retry button of the account-error dialog: it closes the dialog and asks the pay flow
 * to fetch the account balance and score again for the same merchant.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 重试 - 账户错误
 */
class AccountErrorRetryListener extends MessageDialog.ButtonClickListener {
    final AccountInfoCallback callback;
    private final String merchantId;

    AccountErrorRetryListener(AccountInfoCallback callback, String merchantId) {
        this.callback = callback;
        this.merchantId = merchantId;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.onScanResult(merchantId);
    }
}
