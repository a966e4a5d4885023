/*
 * Button handler that closes its dialog and re-enables the order commit button on
 * CommitOrderActivity, so the user can press it again.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CommitOrderEnableDialogCallback extends MessageDialog.ButtonClickListener {

    /** 外部类的对象. */
    final CommitOrderActivity commitOrderActivity;

    CommitOrderEnableDialogCallback(CommitOrderActivity commitOrderActivity) {
        this.commitOrderActivity = commitOrderActivity;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        commitOrderActivity.payCommitButton.setEnabled(true);
    }
}
