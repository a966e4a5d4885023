package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * Dialog button listener that cancels the activity's shared alertDialog, not the MessageDialog
 * passed to onClick, so alertDialog must refer to the dialog on screen.
 */
class TransferDialogCancelCallback extends MessageDialog.ButtonClickListener {
    final TransferZhaiQuanActivity activity;

    TransferDialogCancelCallback(TransferZhaiQuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MessageDialog messageDialog) {
        activity.alertDialog.cancel();
    }
}
