package com.bradenia.dafy.c2c.ui.shop;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * Like CommitOrderEnableDialogCallback, but also calls submitOrder after the submit button is
 * re-enabled.
 */
class CommitOrderSubmitDialogCallback extends MessageDialog.ButtonClickListener {

    /** 外部类的对象. */
    final CommitOrderActivity commitOrderActivity;

    CommitOrderSubmitDialogCallback(CommitOrderActivity commitOrderActivity) {
        this.commitOrderActivity = commitOrderActivity;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        commitOrderActivity.payCommitButton.setEnabled(true);
        commitOrderActivity.submitOrder();
    }
}
