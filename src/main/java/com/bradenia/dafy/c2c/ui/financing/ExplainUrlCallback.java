/*
 * Handles the reply to the request for the product explanation page's address. On code 0000 or 000
 * it decrypts and parses DATA, stores the "url" value in the activity's productUrl and only then
 * calls registerListeners. Other codes show the text that AppConstants.errorMessages maps to the
 * code.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONObject;

class ExplainUrlCallback extends
        BaseActivity.JsonResponseHandler {

    final DaFeiBaoProductExplainActivity activity;

    ExplainUrlCallback(DaFeiBaoProductExplainActivity activity, BaseActivity baseActivity,
            boolean useLoading,
            boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("CODE");
        activity.logMessage("请求成功 code = " + code);
        if (code.equals("0000") || code.equals("000")) {
            String data = Base64DesCodec.decryptDefault(json.optString("DATA"));
            activity.logMessage("返回数据 = " + data);
            try {
                JSONObject object = new JSONObject(data);
                activity.productUrl = object.optString("url");
                activity.registerListeners();
            } catch (Exception e) {
                activity.logMessage("JSON解析异常：" + e.toString());
            }
        } else {
            activity.showToast(AppConstants.errorMessages.get(code));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        // Logs the error after the base failure handling; no message is shown to the user here.
        activity.logMessage("访问异常：" + error.toString());
    }
}
