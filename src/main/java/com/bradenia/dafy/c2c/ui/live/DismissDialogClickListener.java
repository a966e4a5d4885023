/*
 * Dialog button handler for the shops map screen. A click only dismisses the dialog that raised it
 * and leaves the activity as it is.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final DafyCooperationShopsMapViewActivity activity;

    DismissDialogClickListener(DafyCooperationShopsMapViewActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
