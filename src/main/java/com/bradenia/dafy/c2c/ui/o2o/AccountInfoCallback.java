/*
 * Receives the getAccountInfo reply and branches on its status field. On status 1 it parses the
 * balance and score, stores them on the shared payment bean and moves the flow on to the amount
 * input dialog. Statuses 2 to 5 show one shared error dialog whose buttons either end the payment
 * or repeat the account request for the same merchant.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.view.View;

import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 获取账户信息回调接口
 */
class AccountInfoCallback extends BaseActivity.JsonResponseHandler {
    final MerchantPayFlow payFlow;
    private final String merchantId;

    AccountInfoCallback(MerchantPayFlow payFlow, BaseActivity activity, boolean useLoading,
                        boolean useTitleLoading, String merchantId) {
        activity.super(useLoading, useTitleLoading);
        this.payFlow = payFlow;
        this.merchantId = merchantId;
    }

    @Override
    public void onSuccess(JSONObject response) {
        int status = response.optInt("status");
        payFlow.activity.logMessage("请求成功 status = " + status);
        // A missing status reads as 0 through optInt, so it and any code outside 1 to 5 match no
        // case: no dialog is shown and no next step runs.
        switch (status) {
            case 1:
                payFlow.activity.logMessage("response = " + response.toString());
                String totalMoney = response.optString("money");
                String totalScore = response.optString("score");
                double money, score;
                // optString yields an empty string for an absent key, which Double.valueOf
                // rejects, so a missing or malformed field becomes 0; for example "12.5" gives
                // 12.5 and "" gives 0.
                try {
                    money = Double.valueOf(totalMoney);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    money = 0;
                }
                try {
                    score = Double.valueOf(totalScore);
                } catch (NumberFormatException e) {
                    score = 0;
                }
                payFlow.activity.app.o2oPay.setAccountExcess(BigDecimal.valueOf(money));
                payFlow.activity.app.o2oPay.setAccountScore(new BigDecimal(score));
                payFlow.activity.logMessage("totalMoney = " + money);
                payFlow.activity.logMessage("totalScore = " + score);
                payFlow.showInputAmountDialog(merchantId);
                break;
            case 2:
                showErrorDialog("程序异常");
                break;
            case 3:
                showErrorDialog("签名错误");
                break;
            case 4:
                showErrorDialog("账户不存在");
                break;
            case 5:
                showErrorDialog("账户被锁定");
                break;
        }
    }

    /**
     * Dismisses any dialog already held in the activity's shared alertDialog slot before replacing
     * it, so only this prompt is tracked there; the dialog is set not cancelable, so the user must
     * choose cancel or retry.
     */
    private void showErrorDialog(String message) {
        if (payFlow.activity.alertDialog != null) payFlow.activity.alertDialog.dismiss();
        payFlow.activity.alertDialog = new MessageDialog(payFlow.activity.context)
                .setTitleText("提示")
                .setMessage(message)
                .setCancelButton("取消", new AccountErrorCancelListener(this))
                .setConfirmButton("重试", new AccountErrorRetryListener(this, merchantId));
        payFlow.activity.alertDialog.setCancelable(false);
        payFlow.activity.alertDialog.setTopLineVisibility(View.GONE);
        payFlow.activity.alertDialog.show();
    }
}
