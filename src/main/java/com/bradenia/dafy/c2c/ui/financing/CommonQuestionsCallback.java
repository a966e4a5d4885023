/*
 * Handles the common-questions list response. On CODE "0000" or "000" it decodes DATA, wraps it as
 * the DATA field of a JSON object, parses that into a CommonQuestionsBean and stores it on the
 * activity, then calls registerListeners. Other codes show a toast from AppConstants.errorMessages
 * and leave questionsBean untouched.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.uibean.financing.CommonQuestionsBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.android.clientengine.util.JsonUtils;

import org.json.JSONObject;

/**
 * 类功能描述：常见问题数据请求的回调
 */
class CommonQuestionsCallback extends BaseActivity.JsonResponseHandler {

          final CommonQuestionsActivity activity;

          CommonQuestionsCallback(CommonQuestionsActivity activity, BaseActivity context, boolean useLoading,
                                  boolean useTitleLoading) {
                    context.super(useLoading, useTitleLoading);
                    this.activity = activity;
          }

          @Override
          public void onSuccess(JSONObject response) {
                    activity.logMessage("请求成功" + "response = " + response.toString());
                    String code = response.optString("CODE");
                    activity.logMessage("请求成功" + " code = " + code);
                    if (code.equals("0000") || code.equals("000")) {
                              String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
                              activity.logMessage("返回数据 = " + data);
                              // Wrapping lets a bare array map onto the bean's DATA field: data
                              // [{…},{…}] becomes {'DATA':[{…},{…}]}, whose entries
                              // CommonQuestionsItemClickListener later reads by position.
                              String fromJsonStr = "{'DATA':" + data + "}";
                              activity.logMessage("请求成功" + "questionsString = " + fromJsonStr);
                              activity.questionsBean = JsonUtils.fromJson(fromJsonStr, CommonQuestionsBean.class);
                              // If parsing yields null, registerListeners is skipped.
                              if (activity.questionsBean != null) {
                                        activity.registerListeners();
                              }
                    } else {
                              activity.showToast(AppConstants.errorMessages.get(code));
                    }
          }

}
