/*
 * Handles the submit button of the pay-mode dialog, opening the password dialog only when the
 * chosen mode is allowed and calculatePayment accepts it.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.view.View;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 提交支付方式
 */
class PayClickListener extends MessageDialog.ButtonClickListener {
    final ScanPayDialog scanPayDialog;
    private final View payView;

    PayClickListener(ScanPayDialog scanPayDialog, View payView) {
        this.scanPayDialog = scanPayDialog;
        this.payView = payView;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        boolean canSubmit;
        // Only modes 12001 and 12002 can proceed; for any other mode the button does nothing and
        // the dialog stays open.
        switch (scanPayDialog.payMode) {
            case 12001:
            case 12002:
                canSubmit = true;
                break;
            case 12003:
                canSubmit = false;
                break;
            default:
                canSubmit = false;
                break;
        }

        // calculatePayment runs only after the mode check passes, and a false result from it also
        // keeps the dialog open.
        if (canSubmit && scanPayDialog.calculatePayment(scanPayDialog.payMode, payView)) {
            dialog.dismiss();
            scanPayDialog.showPasswordDialog();
        }
    }
}
