/*
 * Confirm button of the info dialog: it closes the dialog and opens the pay password dialog for
 * the account at selectedPosition, as last set by AccountItemClickListener.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final FinancingAccountActivity activity;

    ConfirmDeleteListener(FinancingAccountActivity financingAccountActivity) {this.activity = financingAccountActivity;}

    @Override
    public void onClick(View v) {
        activity.infoDialog.cancel();
        activity.showPayPasswordDialog(activity.accountList.get(activity.selectedPosition).id);
    }
}
