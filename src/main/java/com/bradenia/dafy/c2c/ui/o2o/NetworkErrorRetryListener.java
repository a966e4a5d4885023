/*
 * Handles retry after the merchant query could not reach the server: it closes the dialog and
 * resends queryMerchant with the merchant id and signature captured when the dialog was built.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 重试 - 网络错误
 */
class NetworkErrorRetryListener extends MessageDialog.ButtonClickListener {
    final MerchantQueryCallback callback;
    private final String merchantId;
    private final String signature;

    NetworkErrorRetryListener(MerchantQueryCallback callback, String merchantId, String signature) {
        this.callback = callback;
        this.merchantId = merchantId;
        this.signature = signature;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.submitPaymentRequest(merchantId, signature);
    }
}
