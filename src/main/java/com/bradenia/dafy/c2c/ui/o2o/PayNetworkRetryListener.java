/*
 * Handles retry after the pay request fails to reach the server by closing the dialog and sending
 * pay again with the password captured earlier.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 重试 - 请求服务器失败
 */
class PayNetworkRetryListener extends MessageDialog.ButtonClickListener {
    final PayCallback callback;
    private final String payPassword;

    PayNetworkRetryListener(PayCallback callback, String payPassword) {
        this.callback = callback;
        this.payPassword = payPassword;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.submitPassword(payPassword);
    }
}
