/*
 * Fills the financing account list. On CODE "0000" or "000" it decrypts DATA, parses it as a JSON
 * array, converts each element to a FinancialAccountBean, appends it to the activity's accountList
 * and then calls registerListeners. Null data or data shorter than 10 characters skips parsing but
 * still calls registerListeners. Other codes show the mapped error message as a toast.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.util.Log;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.uibean.myself.FinancialAccountBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.android.clientengine.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FinancialAccountListCallback extends BaseActivity.JsonResponseHandler {
    final FinancingAccountActivity activity;

    FinancialAccountListCallback(FinancingAccountActivity financingAccountActivity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = financingAccountActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        activity.logMessage("请求成功 code = " + code);
        if (code.equals("0000") || code.equals("000")) {
            String data = response.optString("DATA");
            data = Base64DesCodec.decryptDefault(data);
            activity.logMessage("返回数据 = " + data);
            Log.i("FinancingActivity", String.valueOf(data));
            if (data == null) {
                activity.registerListeners();
            } else {
                // For example, "[]" is 2 characters long, so it skips parsing and goes straight to
                // registerListeners.
                if (data.length() < 10)
                    activity.registerListeners();
                else {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        // This method only appends and never clears accountList, so rows from
                        // earlier calls stay in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FinancialAccountBean one = JsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), FinancialAccountBean.class);
                            activity.accountList.add(one);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (activity.accountList != null) {
                        activity.registerListeners();
                    }
                }
            }
        } else {
            activity.showToast(AppConstants.errorMessages.get(code));
        }
    }
}
