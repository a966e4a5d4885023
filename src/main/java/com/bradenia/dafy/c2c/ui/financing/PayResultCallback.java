/*
 * Handles a server reply on the purchase screen using a payment state fixed at construction. On
 * code 0000, each branch opens DaFeiBaoBuyResultActivity with the amount from buyRequest and the
 * activity's stored apply number and product name, then finishes the buy screen. State "2" sends
 * success defaultMinValue with the server code, and any other state sends defaultStep. A non-0000
 * code opens the result screen through showFailResult without amount or product details.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.content.Intent;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.LogUtils;

import org.json.JSONObject;

class PayResultCallback extends BaseActivity.JsonResponseHandler {

    final DaFeiBaoBuyActivity activity;

    /**
     * Compared with "2" to choose the result extras; it is also passed to the result screen.
     */
    private final String payState;

    PayResultCallback(DaFeiBaoBuyActivity activity, BaseActivity baseActivity,
            boolean useLoading,
            boolean useTitleLoading, String payState) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.payState = payState;
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("CODE");
        activity.logMessage("035 连接成功 code=" + code);
        if (code.equals("0000")) {
            String encodedData = json.optString("DATA");
            String responseData = Base64DesCodec.decryptDefault(encodedData);
            activity.logMessage("035 返回数据 = " + responseData);
            if (payState.equals("2")) {
                Intent intent = new Intent(activity.context, DaFeiBaoBuyResultActivity.class);
                // The amount's text form must parse as a double, so "100.50" gives 100.5, and
                // non-numeric text throws NumberFormatException.
                intent.putExtra("amount", Double.valueOf(activity.buyRequest.getAmount().toString()));
                intent.putExtra("appleNo", activity.payApplyNo);
                // A null product name is shown as 理财 instead.
                intent.putExtra("productName", activity.productName == null ? "理财" : activity.productName);
                intent.putExtra("success", AppConstants.defaultMinValue);
                intent.putExtra("code", code);
                intent.putExtra("payState", payState);

                LogUtils.log("跳转结果页面的amount=" + activity.buyRequest.getAmount());
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity.context, DaFeiBaoBuyResultActivity.class);
                intent.putExtra("amount", Double.valueOf(activity.buyRequest.getAmount().toString()));
                intent.putExtra("appleNo", activity.payApplyNo);
                intent.putExtra("productName", activity.productName == null ? "理财" : activity.productName);
                intent.putExtra("success", AppConstants.defaultStep);
                // In this branch the code extra carries the payment state rather than the server
                // code, and no payState extra is added.
                intent.putExtra("code", payState);

                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            showFailResult(code, payState);
        }
    }

    /**
     * Sends both the server code and the payment state so the result screen can show either one,
     * then closes the buy screen.
     */
    private void showFailResult(String code, String payState) {
        Intent intent = new Intent(activity.context, DaFeiBaoBuyResultActivity.class);
        intent.putExtra("success", AppConstants.defaultStep);
        intent.putExtra("payState", payState);
        intent.putExtra("code", code);
        activity.startActivity(intent);
        activity.finish();
    }
}
