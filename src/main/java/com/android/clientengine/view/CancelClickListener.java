/*
 * Handles a cancel-button click. A given callback alone decides what happens, and the dialog stays
 * open unless the callback closes it; with a null callback the dialog is dismissed.
 */
package com.android.clientengine.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final MessageDialog.ButtonCallback callback;
    final MessageDialog dialog;

    CancelClickListener(MessageDialog dialog, MessageDialog.ButtonCallback callback) {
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
