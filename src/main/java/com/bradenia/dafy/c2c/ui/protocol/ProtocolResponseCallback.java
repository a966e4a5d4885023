/*
 * Handles the reply to the protocol request from InvestmentProtocolActivity. When CODE is "0000"
 * or "000", it decrypts the DATA field and parses it as JSON. It then stores the url on the
 * activity and reruns registerListeners so the page loads. Other codes and parse errors are only
 * logged.
 */
package com.bradenia.dafy.c2c.ui.protocol;

import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 协议请求回调
*/
class ProtocolResponseCallback extends BaseActivity.JsonResponseHandler {

    final InvestmentProtocolActivity activity;

    ProtocolResponseCallback(InvestmentProtocolActivity activity, BaseActivity context, boolean useLoading, boolean useTitleLoading) {
        context.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        String CODE = data.optString("CODE");
        activity.logMessage("连接成功 code=" + CODE);
        if (CODE.equals("0000") || CODE.equals("000")) {
            String DATA = Base64DesCodec.decryptDefault(data.optString("DATA"));
            activity.logMessage("返回数据 = " + DATA);
            try {
                JSONObject json = new JSONObject(DATA);
                // optString returns an empty string if url is absent, and the activity would then
                // load baseUrl alone.
                activity.url = json.optString("url");
                activity.registerListeners();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.logMessage("返回失败");
        }
    }
}
