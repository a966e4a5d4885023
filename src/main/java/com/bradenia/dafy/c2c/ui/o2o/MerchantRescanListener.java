/*
 * Handles the rescan button after merchant verification fails: it closes the dialog, opens
 * ScanActivity, and then ends the current payment.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 重新扫描
 */
class MerchantRescanListener extends MessageDialog.ButtonClickListener {
    final MerchantQueryCallback callback;

    MerchantRescanListener(MerchantQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.payFlow.activity.openActivity(ScanActivity.class);
        callback.payFlow.finishPay();
    }
}
