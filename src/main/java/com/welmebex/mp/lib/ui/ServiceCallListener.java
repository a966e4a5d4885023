/*
 * Handles a dialog button click by calling ServiceCaller with the owner's ui, then dismissing the
 * dialog.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

class ServiceCallListener implements android.content.DialogInterface.OnClickListener {

    final CardNoInputHandler owner;

    ServiceCallListener(CardNoInputHandler serviceDialog)
    {
        this.owner = serviceDialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The call is made before dismiss, so it runs while the dialog is still showing.
        com.service.ServiceCaller.call(this.owner.ui);
        dialog.dismiss();
    }
}
