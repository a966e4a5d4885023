/*
 * Return-button handler for the bad-parameters dialog: it dismisses the dialog and makes the page
 * body visible again, leaving the form open for correction.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RecommendParamErrorDialogListener extends MessageDialog.ButtonClickListener {
    final RecommendSubmitHandler callback;

    RecommendParamErrorDialogListener(RecommendSubmitHandler callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        callback.activity.pageLayout.setBodyVisible(true);
    }
}
