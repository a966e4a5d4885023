/*
 * Receives the pay reply, the last step of a merchant payment. Success opens the trading details
 * page and closes the payment. Status 4 offers re-entering the password or cancelling, and any
 * other status shows a message from MerchantPayFlow.RESULT_MESSAGES. A failed request offers
 * cancel or a resend with the same password.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * 支付操作回调接口
 */
class PayCallback extends BaseActivity.JsonResponseHandler {
    final MerchantPayFlow payFlow;
    /**
     * Kept so that a network retry can call submitPassword again without asking the user.
     */
    private final String payPassword;

    PayCallback(MerchantPayFlow payFlow, BaseActivity activity, boolean useLoading,
                boolean useTitleLoading, String payPassword) {
        activity.super(useLoading, useTitleLoading);
        this.payFlow = payFlow;
        this.payPassword = payPassword;
    }

    @Override
    public void onSuccess(JSONObject response) {
        int status = response.optInt("status");
        payFlow.activity.logMessage("请求成功 status = " + status);
        if (status == 1) { // 支付成功
            payFlow.activity.logMessage("response = " + response.toString());
            // The details page gets the reply's transactionType and id, each read as 0 if absent,
            // and isShowMenu set to true.
            Intent intent = new Intent(payFlow.activity.context, O2OTradingDetailsActivity.class);
            intent.putExtra("transactionType", response.optInt("transactionType"));
            intent.putExtra("id", response.optLong("id"));
            intent.putExtra("isShowMenu", true);
            payFlow.activity.startActivity(intent);
            payFlow.resetPayState();
            payFlow.finishPay();
        } else if (status == 4) { // 支付密码错误
            // Dismissing the held dialog first keeps only this prompt in the shared alertDialog
            // slot.
            if (payFlow.activity.alertDialog != null) payFlow.activity.alertDialog.dismiss();
            payFlow.activity.alertDialog = new MessageDialog(payFlow.activity.context)
                    .setMessage("支付密码错误")
                    .setCancelButton("取消", new PayPasswordErrorCancelListener(this))
                    .setConfirmButton("重新输入", new PayPasswordRetryListener(this));
            payFlow.activity.alertDialog.setCancelable(false);
            payFlow.activity.alertDialog.show();
        } else { // 其它错误, 直接显示提示信息
            // The lookup key is the status read back as a string, so status 7 looks up "7".
            payFlow.showErrorDialog(MerchantPayFlow.RESULT_MESSAGES.get(response.optString("status")));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // 服务器请求失败时显示取消和重试两个按钮
        if (payFlow.activity.alertDialog != null) payFlow.activity.alertDialog.dismiss();
        payFlow.activity.alertDialog = new MessageDialog(payFlow.activity.context)
                .setMessage("请求服务器失败！")
                .setCancelButton("取消", new PayNetworkCancelListener(this))
                .setConfirmButton("重试", new PayNetworkRetryListener(this, payPassword));
        payFlow.activity.alertDialog.setCancelable(false);
        payFlow.activity.alertDialog.show();
    }
}
