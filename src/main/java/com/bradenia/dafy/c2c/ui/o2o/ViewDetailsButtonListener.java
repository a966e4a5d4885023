/*
 * Details button of the submitted-withdrawal dialog: it closes the dialog, opens the trading
 * details screen for the transaction type and id taken from the server reply, and finishes the
 * withdrawal activity.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 查看详情按钮监听器
 */
class ViewDetailsButtonListener extends MessageDialog.ButtonClickListener {

    final WithdrawalCallback parent;
    private final int transactionType;
    private final long id;

    ViewDetailsButtonListener(WithdrawalCallback context, int transactionType, long id) {
        this.parent = context;
        this.transactionType = transactionType;
        this.id = id;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        parent.activity.startActivity(new Intent(parent.activity.context, O2OTradingDetailsActivity.class)
                .putExtra("transactionType", transactionType)
                .putExtra("id", id));
        // Finishing after the start call leaves the details screen where the withdrawal form was.
        parent.activity.finish();
    }
}
