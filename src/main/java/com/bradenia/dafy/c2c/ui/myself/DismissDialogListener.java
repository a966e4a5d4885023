/*
 * Closes the activity's info dialog and does nothing else, unlike ConfirmDeleteListener, which
 * also opens the pay password dialog.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final FinancingAccountActivity activity;

    DismissDialogListener(FinancingAccountActivity financingAccountActivity) {this.activity = financingAccountActivity;}

    @Override
    public void onClick(View v) {
        activity.infoDialog.cancel();
    }
}
