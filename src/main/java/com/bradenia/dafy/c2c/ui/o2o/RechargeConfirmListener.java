/*
 * Handles the confirm button of the recharge prompt: it closes the prompt and passes the amount as
 * text, together with md5Password as given, to submitRecharge on the recharge page.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.math.BigDecimal;

/**
 * 确认充值
 */
class RechargeConfirmListener extends MessageDialog.ButtonClickListener {
    final O2ORechargeActivity activity;
    private final BigDecimal amount;
    private final String md5Password;

    RechargeConfirmListener(O2ORechargeActivity activity, BigDecimal amount, String md5Password) {
        this.activity = activity;
        this.amount = amount;
        this.md5Password = md5Password;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        activity.submitRecharge(amount.toString(), md5Password);
    }
}
