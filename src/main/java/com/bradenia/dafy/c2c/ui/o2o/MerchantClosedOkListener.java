/*
 * The merchant-suspended notice offers no retry, so this, its only button, closes the notice and
 * ends the payment through the query callback's pay flow.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 商户暂停合作
 */
class MerchantClosedOkListener extends MessageDialog.ButtonClickListener {
    final MerchantQueryCallback callback;

    MerchantClosedOkListener(MerchantQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.finishPay();
    }
}
