/*
 * Handles the server reply to an available-credit request for LoanActivity. On code "000" it
 * decrypts the DATA field with Base64DesCodec and parses it with Gson into an AvaliableCreditBean
 * kept on the app object. It then copies the bean's surplus amount into the user bean and lets the
 * activity register its listeners. Any other code shows the mapped error text as a toast.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.AvaliableCreditBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONObject;

class AvaliableCreditCallback extends BaseActivity.JsonResponseHandler {
    final LoanActivity activity;

    AvaliableCreditCallback(LoanActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        activity.logMessage((new StringBuilder()).append("连接成功 code=").append(code).toString());
        if (code.equals("000")) {
            String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
            activity.logMessage((new StringBuilder()).append("返回数据 = ").append(data).toString());
            activity.app.availableCredit = LoanActivity.gson.fromJson(data, AvaliableCreditBean.class);
            activity.userBean.setSurplusAmount(activity.app.availableCredit.getSurplusAmount());
            // Listener registration happens only on the success path, after the credit bean and
            // the surplus amount are both set.
            activity.registerListeners();
        } else {
            activity.showToast(AppConstants.errorMessages.get(code));
        }
    }
}
