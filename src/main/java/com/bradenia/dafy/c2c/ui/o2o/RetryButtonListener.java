/*
 * Retry button for the request-failure dialog: it keeps the amount and account of the failed
 * attempt, closes the dialog and resubmits both through the activity's submitWithdrawal.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.math.BigDecimal;

/**
 *重试按钮监听器
 */
class RetryButtonListener extends MessageDialog.ButtonClickListener {

    final WithdrawalCallback parent;
    private final BigDecimal amount;
    private final String account;

    RetryButtonListener(WithdrawalCallback context, BigDecimal amount, String account) {
        this.parent = context;
        this.amount = amount;
        this.account = account;
    }



    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        parent.activity.submitWithdrawal(amount, account);
    }
}
