/*
 * Button handler that closes its dialog and then finishes CommitOrderActivity. Dismissing first
 * keeps the dialog from outliving its activity's window.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CommitOrderFinishDialogCallback extends MessageDialog.ButtonClickListener {
    /** 外部类的对象. */
    final CommitOrderActivity commitOrderActivity;

    CommitOrderFinishDialogCallback(CommitOrderActivity commitOrderActivity) {
        this.commitOrderActivity = commitOrderActivity;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        commitOrderActivity.finish();
    }
}
