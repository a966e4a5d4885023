/*
 * Handles a dialog button click by dismissing the dialog and nothing else; the owner reference is
 * only stored.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener {

    final CardNoInputHandler owner;

    CloseDialogListener(CardNoInputHandler serviceDialog)
    {
        this.owner = serviceDialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
