/*
 * Receives the queryMerchant reply, which decides whether the scanned merchant can be paid. Status
 * 1 saves the merchant name and moves on to the account lookup. Statuses 2 and 3 offer cancel or a
 * new scan, status 4 offers only a close button, and a failed request offers cancel or a retry of
 * the same query. Each dialog replaces whatever the activity's shared alertDialog held and is set
 * not cancelable.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.view.View;

import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * 查询线下商户收否可以支付回调接口
 */
class MerchantQueryCallback extends BaseActivity.JsonResponseHandler {
    final MerchantPayFlow payFlow;
    /**
     * merchantId and signature are kept so that the retry button can resend the identical query.
     */
    private final String merchantId;
    private final String signature;

    MerchantQueryCallback(MerchantPayFlow payFlow, BaseActivity activity, boolean useLoading,
                          boolean useTitleLoading, String merchantId, String signature) {
        activity.super(useLoading, useTitleLoading);
        this.payFlow = payFlow;
        this.merchantId = merchantId;
        this.signature = signature;
    }

    @Override
    public void onSuccess(JSONObject response) {
        int status = response.optInt("status");
        payFlow.activity.logMessage("请求成功 status=" + status);
        // A status of 0, which optInt returns when the field is missing, or any other unlisted
        // code matches no case and leaves the flow with no dialog and no next step.
        switch (status) {
            case 1:
                payFlow.activity.logMessage("response = " + response);
                String merchantName = response.optString("merchantName");
                // Writes into the bean created by onScanResultWithCode, so that bean must exist
                // before this reply arrives.
                payFlow.activity.app.o2oPay.setMerchantName(merchantName);
                payFlow.onScanResult(merchantId);
                break;
            // Both verification statuses share one dialog; its rescan button opens the scanner
            // before ending this payment.
            case 2:
            case 3:
                if (payFlow.activity.alertDialog != null) payFlow.activity.alertDialog.dismiss();
                payFlow.activity.alertDialog = new MessageDialog(payFlow.activity.context)
                        .setTitleText("提示")
                        .setMessage("商户信息验证失败")
                        .setCancelButton("取消", new MerchantVerifyCancelListener(this))
                        .setConfirmButton("重新扫描", new MerchantRescanListener(this));
                payFlow.activity.alertDialog.setCancelable(false);
                payFlow.activity.alertDialog.setTopLineVisibility(View.GONE);
                payFlow.activity.alertDialog.show();
                break;
            // A suspended merchant gets no retry, only a button that ends the payment.
            case 4:
                if (payFlow.activity.alertDialog != null) payFlow.activity.alertDialog.dismiss();
                payFlow.activity.alertDialog = new MessageDialog(payFlow.activity.context)
                        .setTitleText("提示")
                        .setMessage("非常抱歉，该商户暂停合作，请您使用其他方式支付！")
                        .setConfirmButton("确定", new MerchantClosedOkListener(this));
                payFlow.activity.alertDialog.setCancelable(false);
                payFlow.activity.alertDialog.setTopLineVisibility(View.GONE);
                payFlow.activity.alertDialog.show();
                break;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (payFlow.activity.alertDialog != null) payFlow.activity.alertDialog.dismiss();
        payFlow.activity.alertDialog = new MessageDialog(payFlow.activity.context)
                .setTitleText("提示")
                .setMessage("网络连接失败，请检查您的网络！")
                .setCancelButton("取消", new NetworkErrorCancelListener(this))
                .setConfirmButton("重试", new NetworkErrorRetryListener(this, merchantId, signature));
        payFlow.activity.alertDialog.setCancelable(false);
        payFlow.activity.alertDialog.setTopLineVisibility(View.GONE);
        payFlow.activity.alertDialog.show();
    }
}
