/*
 * Handles the redeem response by posting to the activity's handler rather than updating views
 * directly. A success code sends message 5. Any other code shows MSG as a toast and sends message
 * 4 with the code in obj, which FinancingAccountHandler maps to a password error dialog. Both
 * onSuccess and onFailure dismiss loadingDialog.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.os.Message;

import com.bradenia.dafy.c2c.ui.BaseActivity;

import org.json.JSONObject;

class PayRequestCallback extends BaseActivity.JsonResponseHandler {
    final FinancingAccountActivity activity;

    PayRequestCallback(FinancingAccountActivity financingAccountActivity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = financingAccountActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        String returnMess = response.optString("MSG");
        activity.logMessage("请求成功 code = " + code);
        if (code.equals("0000") || code.equals("000")) {
            activity.handler.sendEmptyMessage(5);
        }else {
            activity.showToast(returnMess);
            // obtainMessage takes a pooled Message that is already targeted at this handler.
            Message message = activity.handler.obtainMessage();
            message.obj = code;
            message.what = 4;
            activity.handler.sendMessage(message);
        }
        // Dismissed on both branches, after the message has been queued.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        activity.loadingDialog.dismiss();
    }
}
