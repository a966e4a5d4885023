/*
 * Loads the financing summary. On CODE "0000" or "000" it decrypts DATA into the activity's
 * demoBean, then calls showFinancingSummary when a bean is present. Any other code shows the
 * server's MSG as a toast, and failures go to the base handler.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.util.Log;

import com.bradenia.dafy.c2c.bean.DemoBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.android.clientengine.util.JsonUtils;

import org.json.JSONObject;

class DemoDataCallback extends BaseActivity.JsonResponseHandler {
    final FinancingAccountActivity activity;

    DemoDataCallback(FinancingAccountActivity financingAccountActivity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = financingAccountActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        String returnMess = response.optString("MSG");
        activity.logMessage("请求成功 code = " + code);
        if (code.equals("0000") || code.equals("000")) {
            String data = response.optString("DATA");
            data = Base64DesCodec.decryptDefault(data);
            // When decryption yields null, demoBean is not replaced, so an earlier bean, if there
            // is one, is shown again by the check below.
            if (data != null) {
                activity.demoBean = JsonUtils.fromJson(data, DemoBean.class);
                Log.i("FinancingActivity", data);

            }
            // This tests the activity field, not the result of this response alone.
            if (activity.demoBean != null) {
                activity.showFinancingSummary();

            }
        }else {
            activity.showToast(returnMess);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
    }
}
