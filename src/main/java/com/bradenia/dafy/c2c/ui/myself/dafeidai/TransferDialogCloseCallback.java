package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * Same click handling as TransferDialogCancelCallback: it cancels activity.alertDialog and ignores
 * the MessageDialog argument.
 */
class TransferDialogCloseCallback extends MessageDialog.ButtonClickListener {
    final TransferZhaiQuanActivity activity;

    TransferDialogCloseCallback(TransferZhaiQuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MessageDialog messageDialog) {
        activity.alertDialog.cancel();
    }
}
