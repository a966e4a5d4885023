/*
 * Handles a dialog button click by dismissing the dialog; cardUi is stored but not used on click.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

final class CloseListener implements android.content.DialogInterface.OnClickListener {

    final CardNoInputUI cardUi;

    CloseListener(CardNoInputUI cardNoInputUI)
    {
        this.cardUi = cardNoInputUI;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
