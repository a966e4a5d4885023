/*
 * Handles a dialog button click by only dismissing the dialog; the owner reference is kept but
 * unused.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final CardNoInputHandler owner;

    DismissDialogListener(CardNoInputHandler serviceDialog)
    {
        owner = serviceDialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
