/*
 * Confirm-button handler that dismisses the dialog and calls the bill activity's
 * submitRepayment(int) with the apply id captured when the repay button was clicked.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class FullRepayConfirmListener extends MessageDialog.ButtonClickListener {
    private final int applyId;
    final FullRepayClickListener listener;

    FullRepayConfirmListener(FullRepayClickListener fullrepayclicklistener, int applyId) {
        super();
        listener = fullrepayclicklistener;
        this.applyId = applyId;
    }

    @Override
    public void onClick(MessageDialog messagedialog) {
        messagedialog.dismiss();
        listener.adapter.activity.submitRepayment(applyId);
    }
}
