/*
 * Dismisses the dialog, then resets payment state and finishes the activity through finishPay, but
 * only when the owner's isScanPage flag is true.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 关闭，在扫码结果页时退出
 * 
 */
class DismissAndExitListener extends MessageDialog.ButtonClickListener {

    final ScanPayDialog owner;

    DismissAndExitListener(ScanPayDialog one) {
        this.owner = one;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        if (owner.isScanPage) {
            owner.finishPay();
        }
    }

}
