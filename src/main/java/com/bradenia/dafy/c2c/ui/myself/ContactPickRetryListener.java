/*
 * Confirm-button handler for the not-a-mobile-number dialog: it dismisses the dialog and reopens
 * the contact picker through RecommendCustomerActivity.pickContact.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class ContactPickRetryListener extends MessageDialog.ButtonClickListener {
    final RecommendCustomerActivity activity;

    ContactPickRetryListener(RecommendCustomerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        // 取消dialog
        dialog.dismiss();
        activity.pickContact();
    }
}
