/*
 * Handles cancel after the merchant query could not reach the server, closing the dialog and
 * ending the payment.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 取消 - 网络错误
 */
class NetworkErrorCancelListener extends MessageDialog.ButtonClickListener {
    final MerchantQueryCallback callback;

    NetworkErrorCancelListener(MerchantQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.finishPay();
    }
}
