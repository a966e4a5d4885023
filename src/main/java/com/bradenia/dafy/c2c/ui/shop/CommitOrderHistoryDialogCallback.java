/*
 * Button handler that closes its dialog, opens OrderHistoryActivity and finishes
 * CommitOrderActivity, so going back from the history screen does not return to the commit screen.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CommitOrderHistoryDialogCallback extends MessageDialog.ButtonClickListener {
    /** 外部类的对象. */
    final CommitOrderActivity commitOrderActivity;

    CommitOrderHistoryDialogCallback(CommitOrderActivity commitOrderActivity) {
        this.commitOrderActivity = commitOrderActivity;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        commitOrderActivity.openActivity(OrderHistoryActivity.class);
        commitOrderActivity.finish();
    }
}
