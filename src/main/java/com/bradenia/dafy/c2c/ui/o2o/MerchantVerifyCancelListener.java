/*
 * Handles cancel after merchant verification fails by closing the dialog and ending the merchant
 * payment through the query callback's pay flow.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 取消商户验证错误
 */
class MerchantVerifyCancelListener extends MessageDialog.ButtonClickListener {
    final MerchantQueryCallback callback;

    MerchantVerifyCancelListener(MerchantQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.finishPay();
    }
}
