/*
 * Cancel-button handler for the submission-failed dialog: it cancels the dialog and finishes the
 * RecommendCustomerActivity held by the submit handler, abandoning the referral.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RecommendFailCancelListener extends MessageDialog.ButtonClickListener {
    final RecommendSubmitHandler callback;

    RecommendFailCancelListener(RecommendSubmitHandler callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        // 取消dialog
        dialog.cancel();
        callback.activity.finish();
    }
}
