package com.bradenia.dafy.c2c.ui.shop;

import android.widget.Button;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * Like OrderDetailsEnableDialogCallback, but also calls payOrder on the activity after
 * re-enabling the button.
 */
class OrderDetailsRetryDialogCallback extends MessageDialog.ButtonClickListener {
    /** 外部类的对象. */
    final OrderDetailsActivity orderDetailsActivity;

    /** 待设置可用状态的按钮. */
    private final Button button;

    OrderDetailsRetryDialogCallback(OrderDetailsActivity orderDetailsActivity, Button button) {
        this.orderDetailsActivity = orderDetailsActivity;
        this.button = button;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        button.setEnabled(true);
        orderDetailsActivity.payOrder();
    }
}
