/*
 * Confirm-button handler for the interest dialog. It dismisses the dialog, then passes the
 * CalculateInterestBean it was built with to confirmRepayment on the activity held by the
 * originating callback.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.bean.CalculateInterestBean;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CalculateInterestConfirmListener extends MessageDialog.ButtonClickListener {
    private final CalculateInterestBean bean;
    final CalculateInterestCallback callback;


    CalculateInterestConfirmListener(CalculateInterestCallback calculateinterestcallback, CalculateInterestBean calculateinterestbean) {
        super();
        callback = calculateinterestcallback;
        bean = calculateinterestbean;
    }

    @Override
    public void onClick(MessageDialog messagedialog) {
        messagedialog.dismiss();
        callback.activity.confirmRepayment(bean);
    }
}
