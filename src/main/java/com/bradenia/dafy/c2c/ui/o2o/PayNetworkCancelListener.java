/*
 * Handles cancel after the pay request fails to reach the server: it closes the error dialog and
 * shows a notice that the order already exists, whose single button ends the payment.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.view.View;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 取消 - 请求服务器失败
 */
class PayNetworkCancelListener extends MessageDialog.ButtonClickListener {
    final PayCallback callback;

    PayNetworkCancelListener(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        // The notice stays in a local variable rather than in the activity's alertDialog slot, so
        // the calls elsewhere that dismiss that slot do not touch it.
        MessageDialog existsDialog = new MessageDialog(callback.payFlow.activity.context)
                .setTitleText("提示")
                .setMessage("订单已经创建，稍后您可以直接在 [交易记录] 中重新提交订单")
                .setConfirmButton("我知道了", new OrderExistsDismissListener(this));
        existsDialog.setCancelable(false);
        existsDialog.setTopLineVisibility(View.GONE);
        existsDialog.show();
    }
}
