/*
 * Handles cancel on the pay-mode dialog: it always closes the dialog, but ends the payment only
 * when isScanPage is set.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 取消选择支付方式
 */
class PayCancelListener extends MessageDialog.ButtonClickListener {
    final ScanPayDialog scanPayDialog;

    PayCancelListener(ScanPayDialog scanPayDialog) {
        this.scanPayDialog = scanPayDialog;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        if (scanPayDialog.isScanPage) {
            scanPayDialog.finishPay();
        }
    }
}
