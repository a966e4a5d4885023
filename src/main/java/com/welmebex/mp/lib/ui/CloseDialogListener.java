package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener {

    final ServiceDialog owner;

    CloseDialogListener(ServiceDialog serviceDialog)
    {
        this.owner = serviceDialog;
    }

    /**
     * Only dismisses the dialog.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
