/*
 * Retry-button handler for the submission-failed dialog: it cancels the dialog and calls
 * submitReferral again with the JSON string captured at construction, so the resent request
 * matches the failed one.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RecommendRetryListener extends MessageDialog.ButtonClickListener {
    final RecommendSubmitHandler callback;

    private final String jsonData;

    RecommendRetryListener(RecommendSubmitHandler callback, String jsonData) {
        super();
        this.callback = callback;
        this.jsonData = jsonData;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        // 取消dialog
        dialog.cancel();
        callback.activity.submitReferral(this.jsonData);
    }
}
