/*
 * Handles a tap on one financing account row: it stores the row position on the activity, then
 * opens the pay password dialog for that row's account id.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

class AccountItemClickListener implements View.OnClickListener {
    final FinancingAccountActivity.FinancialAccountAdapter owner;
    private final int position;

    AccountItemClickListener(FinancingAccountActivity.FinancialAccountAdapter financialAccountAdapter, int position) {
        this.owner = financialAccountAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored first so that ConfirmDeleteListener can later find the same row in accountList
        // through selectedPosition.
        owner.activity.selectedPosition = position;
        owner.activity.showPayPasswordDialog(owner.activity.accountList.get(position).id);
    }
}
