/*
 * Handles the response for one question's details. On CODE "0000" or "000" it decodes DATA, parses
 * it straight into a CommonQuestionsChildBean, logs its url and stores the bean on
 * CommonQuestionsDetailsActivity before calling registerListeners. Other codes show the toast
 * mapped in AppConstants.errorMessages.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.uibean.financing.CommonQuestionsChildBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.android.clientengine.util.JsonUtils;

import org.json.JSONObject;

/**
 * 类功能描述：常见问题的详情数据请求回调处理
 */
class CommonQuestionsDetailsCallback extends BaseActivity.JsonResponseHandler {

          final CommonQuestionsDetailsActivity activity;

          CommonQuestionsDetailsCallback(CommonQuestionsDetailsActivity activity, BaseActivity context,
                                         boolean useLoading, boolean useTitleLoading) {
                    context.super(useLoading, useTitleLoading);
                    this.activity = activity;
          }

          @Override
          public void onSuccess(JSONObject response) {
                    activity.logMessage("请求成功" + "response = " + response.toString());
                    String code = response.optString("CODE");
                    if (code.equals("0000") || code.equals("000")) {
                              String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
                              // Unlike the list callback, the decoded text is parsed as it is, so
                              // it must already be a single JSON object matching
                              // CommonQuestionsChildBean.
                              activity.detailBean = JsonUtils.fromJson(data, CommonQuestionsChildBean.class);
                              activity.logMessage("url = " + (activity.detailBean != null ? activity.detailBean.url : null));
                              // registerListeners runs only when parsing produced a bean.
                              if (activity.detailBean != null) {
                                        activity.registerListeners();
                              }
                    } else {
                              activity.showToast(AppConstants.errorMessages.get(code));
                    }
          }

}
