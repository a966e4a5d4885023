/*
 * Passes each JSON reply of a user lookup made from the purchase screen, together with the
 * customer id and user name it was built with, to handleUserBeanResponse after the base handler
 * has run. Failure and finish only run the base behavior.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.a.a.http.JsonResponseHandler;

import org.json.JSONObject;

class DaFeiBaoQueryCallback extends
        JsonResponseHandler {

    final DaFeiBaoBuyActivity activity;

    private final long customerId;
    private final String userName;

    DaFeiBaoQueryCallback(DaFeiBaoBuyActivity activity, long customerId, String userName) {
        this.activity = activity;
        this.customerId = customerId;
        this.userName = userName;
    }

    @Override
    public void onJsonData(JSONObject json) {
        super.onJsonData(json);
        activity.handleUserBeanResponse(json, customerId, userName);
    }

    @Override
    public void onFailure(String error, Object content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
