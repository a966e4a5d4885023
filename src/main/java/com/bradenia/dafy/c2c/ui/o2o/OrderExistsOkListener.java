/*
 * Closes the order-exists notice shown after the wrong-password dialog is cancelled, and ends the
 * payment, reaching the pay flow through the cancel listener's callback.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 订单已经创建
 */
class OrderExistsOkListener extends MessageDialog.ButtonClickListener {
    final PayPasswordErrorCancelListener cancelListener;

    OrderExistsOkListener(PayPasswordErrorCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        cancelListener.callback.payFlow.finishPay();
    }
}
