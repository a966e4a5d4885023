/*
 * Dialog button listener that, on click, asks TransferZhaiQuanActivity to show the pay-password
 * dialog for the transferId given at construction.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class TransferConfirmCallback extends MessageDialog.ButtonClickListener {
    final TransferZhaiQuanActivity activity;
    private final long transferId;

    TransferConfirmCallback(TransferZhaiQuanActivity activity, long transferId) {
        this.activity = activity;
        this.transferId = transferId;
    }

    @Override
    public void onClick(MessageDialog messageDialog) {
        activity.showPayPasswordDialog(transferId);
    }
}
