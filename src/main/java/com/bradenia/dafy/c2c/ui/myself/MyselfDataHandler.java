/*
 * Handles the financing-data response for MyselfActivity: on CODE 0000 or 000 it decrypts DATA
 * with Base64DesCodec, maps the plaintext to a DemoBean kept on the activity and asks the activity
 * to show total assets; other codes toast MSG.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.bean.DemoBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.android.clientengine.util.JsonUtils;

import org.json.JSONObject;

class MyselfDataHandler extends BaseActivity.JsonResponseHandler {

    final MyselfActivity activity;

    MyselfDataHandler(MyselfActivity activity, BaseActivity callback, boolean useLoading,
                      boolean useTitleLoading) {
        callback.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        // response解析
        String msg = response.optString("MSG");
        activity.logMessage("请求成功 code = " + code);
        if (code.equals("0000") || code.equals("000")) {
            // 解密
            String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
            // When decryption gives null, demoBean keeps any earlier value, so the check below can
            // still show assets from a previous response.
            if (data != null) {
                activity.demoBean = JsonUtils.fromJson(data, DemoBean.class);
            }

            if (activity.demoBean != null) {
                activity.showFinancingTotalAssets();
            }

        } else {
            activity.showToast(msg);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // Failure handling is left entirely to the base handler.
        super.onFailure(error);
    }
}
