/*
 * Handles the referral-count response for RecommendActivity: on CODE 000 it decrypts DATA, reads
 * count from the decrypted JSON, stores it on a lazily created RecommendBean with commission fixed
 * at zero, then calls the activity's registerListeners.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.RecommendBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendCountHandler extends BaseActivity.JsonResponseHandler {

    final RecommendActivity activity;

    RecommendCountHandler(RecommendActivity activity, BaseActivity callback, boolean useLoading,
                          boolean useTitleLoading) {
        callback.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");

        activity.logMessage("连接成功 code=" + code);
        // Only 000 counts as success here; any other code shows the matching text from
        // AppConstants.errorMessages as a long toast.
        if (code.equals("000")) {
            String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
            activity.logMessage("返回数据 = " + data);

            try {
                JSONObject jsonObject1 = new JSONObject(data);
                // optInt returns 0 when count is missing or not numeric, so such a reply shows
                // zero customers rather than raising an error.
                int count = jsonObject1.optInt("count");
                activity.logMessage("count = " + count);

                // 初始化bean
                if (activity.recommendBean == null) {
                    activity.recommendBean = new RecommendBean();
                }
                // 设置客户数量
                activity.recommendBean.setCount(count);
                // 收益
                activity.recommendBean.setCommisionCount(new BigDecimal(0));
                // Reached only when the decrypted text parses as JSON; a JSONException is thrown
                // before the bean is touched, so the bean keeps its earlier state and the error is
                // only logged.
                activity.registerListeners();

            } catch (JSONException e) {
                activity.logMessage("JSON解析异常：" + e.toString());
            }
        } else {
            activity.showLongToast(AppConstants.errorMessages.get(code));
        }
    }
}
