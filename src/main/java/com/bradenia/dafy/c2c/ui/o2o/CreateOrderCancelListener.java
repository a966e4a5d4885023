/*
 * Handles cancel on the order-creation error dialog by closing it and ending the merchant payment
 * through the callback's pay flow.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 取消 - 创建订单
 */
class CreateOrderCancelListener extends MessageDialog.ButtonClickListener {
    final CreateOrderCallback callback;

    CreateOrderCancelListener(CreateOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.finishPay();
    }
}
