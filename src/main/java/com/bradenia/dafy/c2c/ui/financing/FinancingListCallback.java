/*
 * Handles the product list reply on the financing screen. On code 0000 it decrypts DATA, builds a
 * new FinancingUIBean in the app holding the filtered product array and the lendMap object, and
 * then calls registerListeners. Any other code shows the mapped error text and registers nothing.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.uibean.financing.FinancingUIBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FinancingListCallback extends
        BaseActivity.JsonResponseHandler {

    final FinancingActivity activity;

    FinancingListCallback(FinancingActivity activity, BaseActivity baseActivity,
            boolean useLoading,
            boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("CODE");
        activity.logMessage("连接成功 code=" + code);
        // Only "0000" is treated as success here; unlike the other callbacks, "000" goes to the
        // error toast.
        if (code.equals("0000")) {
            String frist = json.optString("DATA");
            String responseData = Base64DesCodec.decryptDefault(frist);
            activity.logMessage("返回数据 = " + responseData);
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                JSONArray allProductList = new JSONArray();
                //所有产品列表
                JSONArray job = jsonObject.optJSONArray("allProductList");
                JSONObject jsonObject2 = jsonObject.optJSONObject("lendMap");
                // A fresh bean replaces the previous one on every success, so old products never
                // carry over.
                activity.app.financingUI = new FinancingUIBean();
                if ("7192".equals("8064")) {
                    allProductList = job;
                    activity.app.financingUI.setAllProductList(allProductList);
                } else {
                    // Drops products whose productName contains TEST (case-sensitive) and keeps
                    // the others in order. For example, from [A, TEST-B, C] only A and C remain; a
                    // product without productName throws JSONException.
                    for (int i = 0; i < job.length(); i++) {//过滤掉名称含TEST的产品
                        JSONObject product = job.getJSONObject(i);
                        if (!product.getString("productName").contains("TEST")) {
                            allProductList.put(product);
                        }
                    }
                    activity.app.financingUI.setAllProductList(allProductList);
                }
                activity.app.financingUI.setLendMap(jsonObject2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.registerListeners();
        } else {
            activity.showToast(AppConstants.errorMessages.get(code));
        }
    }
}
