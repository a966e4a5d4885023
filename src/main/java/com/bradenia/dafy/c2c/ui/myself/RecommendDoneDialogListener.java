/*
 * Return-button handler for the referral-saved dialog: it cancels the dialog and finishes the
 * RecommendCustomerActivity held by the submit handler.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RecommendDoneDialogListener extends MessageDialog.ButtonClickListener {
    final RecommendSubmitHandler callback;

    RecommendDoneDialogListener(RecommendSubmitHandler callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.cancel();
        callback.activity.finish();
    }
}
