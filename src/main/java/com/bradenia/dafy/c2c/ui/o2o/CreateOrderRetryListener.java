/*
 * Handles retry on the order-creation error dialog: it closes the dialog and calls onPayFinished
 * with the same merchant and price, so a new createOrder request goes out.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 重试 - 创建订单
 */
class CreateOrderRetryListener extends MessageDialog.ButtonClickListener {
    final CreateOrderCallback callback;
    private final String merchantId;
    private final String price;

    CreateOrderRetryListener(CreateOrderCallback callback, String merchantId, String price) {
        this.callback = callback;
        this.merchantId = merchantId;
        this.price = price;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.onPayFinished(merchantId, price);
    }
}
