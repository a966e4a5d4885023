/*
 * Confirm-button handler for the partial-repayment quote. It dismisses the dialog and calls the
 * three-argument submitRepayment with the repay amount, interest and breach money from the
 * PartRepaymentQueryBean, so the submitted values are the ones the dialog just showed.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.bean.PartRepaymentQueryBean;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class PartRepaymentConfirmListener extends MessageDialog.ButtonClickListener {
    private final PartRepaymentQueryBean bean;
    final PartRepaymentQueryCallback callback;

    PartRepaymentConfirmListener(PartRepaymentQueryCallback partrepaymentquerycallback, PartRepaymentQueryBean partrepaymentquerybean) {
        super();
        callback = partrepaymentquerycallback;
        bean = partrepaymentquerybean;
    }

    @Override
    public void onClick(MessageDialog messagedialog) {
        messagedialog.dismiss();
        callback.activity.submitRepayment(bean.getRepayAmount(), bean.getInterest(), bean.getBreachMoney());
    }
}
