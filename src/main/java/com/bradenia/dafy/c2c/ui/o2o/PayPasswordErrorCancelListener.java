/*
 * Handles cancel on the wrong-password dialog: it closes that dialog and shows a notice that the
 * order already exists, whose single button ends the payment.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.view.View;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 取消 - 输入密码错误
 */
class PayPasswordErrorCancelListener extends MessageDialog.ButtonClickListener {
    final PayCallback callback;

    PayPasswordErrorCancelListener(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        // Kept local rather than in the activity's alertDialog slot, so the dismissals of that
        // shared slot elsewhere never reach it.
        MessageDialog existsDialog = new MessageDialog(callback.payFlow.activity.context)
                .setTitleText("提示")
                .setMessage("订单已经创建，稍后您可以直接在 [交易记录] 中重新提交订单")
                .setConfirmButton("我知道了", new OrderExistsOkListener(this));
        existsDialog.setCancelable(false);
        existsDialog.setTopLineVisibility(View.GONE);
        existsDialog.show();
    }
}
