/*
 * Receives the createOrder reply. On status 1 it saves the order id and the entered price on the
 * shared payment bean and opens the pay-mode dialog. Statuses 2 to 4 and a failed request show one
 * error dialog whose buttons end the payment or send the same order again.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.view.View;

import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 创建交易订单回调接口
 */
class CreateOrderCallback extends BaseActivity.JsonResponseHandler {
    final MerchantPayFlow payFlow;
    /**
     * The amount as entered, kept so that success can store it and retry can resend it unchanged.
     */
    private final String price;
    private final String merchantId;

    CreateOrderCallback(MerchantPayFlow payFlow, BaseActivity activity, boolean useLoading,
                        boolean useTitleLoading, String price, String merchantId) {
        activity.super(useLoading, useTitleLoading);
        this.payFlow = payFlow;
        this.price = price;
        this.merchantId = merchantId;
    }

    @Override
    public void onSuccess(JSONObject response) {
        int status = response.optInt("status");
        payFlow.activity.logMessage("请求成功 status=" + status);
        switch (status) {
            case 1: // 订单创建成功
                payFlow.activity.logMessage("response = " + response.toString());
                // optLong gives 0 when orderId is absent, and that is stored as the string "0".
                long orderId = response.optLong("orderId");
                payFlow.activity.app.o2oPay.setOrderId(orderId + "");
                // On the path through AmountInputListener, price has already passed new
                // BigDecimal, so parsing it here repeats a check that succeeded.
                payFlow.activity.app.o2oPay.setPayTotalMoney(new BigDecimal(price));
                payFlow.showPayModeDialog();
                break;
            case 2:
                showErrorDialog("订单创建失败");
                break;
            case 3:
                showErrorDialog("签名认证失败");
                break;
            case 4:
                showErrorDialog("商户不存在");
                break;
        }
    }

    /**
     * Transport failures share the same error dialog, so its retry button covers both server
     * refusals and lost connections.
     */
    @Override
    public void onFailure(Throwable throwable) {
        showErrorDialog("连接服务器失败");
    }

    private void showErrorDialog(String message) {
        if (payFlow.activity.alertDialog != null) payFlow.activity.alertDialog.dismiss();
        payFlow.activity.alertDialog = new MessageDialog(payFlow.activity.context)
                .setTitleText("提示")
                .setMessage(message)
                .setCancelButton("取消", new CreateOrderCancelListener(this))
                .setConfirmButton("重试", new CreateOrderRetryListener(this, merchantId, price));
        payFlow.activity.alertDialog.setCancelable(false);
        payFlow.activity.alertDialog.setTopLineVisibility(View.GONE);
        payFlow.activity.alertDialog.show();
    }
}
