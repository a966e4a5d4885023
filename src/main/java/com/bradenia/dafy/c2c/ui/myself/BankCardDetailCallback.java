/*
 * Chains two bank card requests. When the JSON data arrives, it passes the response to the
 * activity together with the timestamp and time string captured when the request was made. It then
 * asks the activity to request the bank card info.
 */
package com.bradenia.dafy.c2c.ui.myself;

import org.json.JSONObject;

class BankCardDetailCallback extends com.a.a.http.JsonResponseHandler {
    private final long timestamp;
    private final String timeString;
    final MyBankCardActivity activity;

    BankCardDetailCallback(MyBankCardActivity myBankCardActivity, long timestamp, String timeString) {
        this.activity = myBankCardActivity;
        this.timestamp = timestamp;
        this.timeString = timeString;
    }

    @Override
    public void onJsonData(JSONObject jsonObject) {
        super.onJsonData(jsonObject);
        activity.handleUserBeanResponse(jsonObject, timestamp, timeString);
        // This runs only after handleUserBeanResponse returns, so the second request starts after
        // this response has been handled.
        activity.requestBankCardInfo();
    }

    @Override
    public void onFailure(String s, Object o) {
        super.onFailure(s, o);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
