/*
 * Dialog button listener that, on click, calls activity.cancelTransfer with the two ids fixed at
 * construction, passing firstId first and secondId second.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class TransferActionWithIdsCallback extends MessageDialog.ButtonClickListener {
    final TransferZhaiQuanActivity activity;
    private final long firstId;

    private final long secondId;

    TransferActionWithIdsCallback(TransferZhaiQuanActivity activity, long firstId, long secondId) {
        this.activity = activity;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public void onClick(MessageDialog messageDialog) {
        activity.cancelTransfer(firstId, secondId);
    }
}
