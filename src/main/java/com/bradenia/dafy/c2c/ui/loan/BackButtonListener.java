/*
 * Confirm-button handler for a MessageDialog: it closes the dialog, then finishes the
 * RepaymentDetailsActivity it was built with, leaving that screen.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class BackButtonListener extends MessageDialog.ButtonClickListener {

    final RepaymentDetailsActivity activity;

    BackButtonListener(final RepaymentDetailsActivity aty) {
        this.activity = aty;
    }

    @Override
    public void onClick(final MessageDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
