/*
 * Handles a confirm-button click. A non-null callback receives the dialog and must close it itself
 * if needed; without a callback the click simply dismisses the dialog.
 */
package com.android.clientengine.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final MessageDialog.ButtonCallback callback;
    final MessageDialog dialog;

    ConfirmClickListener(MessageDialog dialog, MessageDialog.ButtonCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onButtonClick(this.dialog);
        } else {
            this.dialog.dismiss();
        }
    }
}
