/*
 * Handles the response to the buy-page request. It checks the CODE field, decodes the DATA field
 * into a JSON object, and copies the card, term, rate and agreement-title values into the app-wide
 * DaFeiBaoBuyUIBean and the activity's buyRequest. It then calls registerListeners. Any CODE other
 * than "0000" or "000" ends in a toast taken from AppConstants.errorMessages and leaves every
 * shared value as it was.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.uibean.financing.DaFeiBaoBuyUIBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.JsonUtil;

import org.json.JSONObject;

/**
 * 类功能描述：购买页数据请求的回调处理
 */
class BuyInfoCallback extends BaseActivity.JsonResponseHandler {

          final DaFeiBaoBuyActivity activity;

          BuyInfoCallback(DaFeiBaoBuyActivity activity, BaseActivity context, boolean useLoading,
                          boolean useTitleLoading) {
                    // The superclass is an inner class of BaseActivity, so this qualified super
                    // call supplies the BaseActivity instance that encloses the handler.
                    context.super(useLoading, useTitleLoading);
                    this.activity = activity;
          }

          @Override
          public void onSuccess(JSONObject response) {
                    String code = response.optString("CODE");
                    activity.logMessage("连接成功 code=" + code);
                    if (!code.equals("0000") && !code.equals("000")) {
                              activity.showToast(AppConstants.errorMessages.get(code));
                              return;
                    }

                    String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
                    activity.logMessage("返回数据 = " + data);
                    JSONObject object = JsonUtil.parseJsonObject(data);
                    if (object != null) {
                              // optString yields an empty string for a missing key rather than
                              // throwing, so an incomplete response still fills every field.
                              activity.buyRequest.setBankCardNo(object.optString("cardNo"));

                              // The bean lives on the app object and is reused across visits; it
                              // is created only on the first successful response.
                              if (activity.app.daFeiBaoBuy == null) {
                                        activity.app.daFeiBaoBuy = new DaFeiBaoBuyUIBean();
                              }
                              activity.app.daFeiBaoBuy.setBankName(object.optString("bankViewName"));
                              activity.app.daFeiBaoBuy.setBankCardNumber(object.optString("cardNo"));
                              activity.app.daFeiBaoBuy.setBankCardLast4(object.optString("endNo"));
                              activity.app.daFeiBaoBuy.setTerm(object.optString("term"));
                              activity.app.daFeiBaoBuy.setTermUnit(object.optString("term1"));
                              activity.app.daFeiBaoBuy.setMinRate(object.optString("minRate"));
                              activity.app.daFeiBaoBuy.setBuyAgreementTitle(object.optString("buyAgreementTitle"));
                              activity.app.daFeiBaoBuy.setMoneyAgreementTitle(object.optString("moneyAgreementTitle"));
                              // The whole decoded object is kept in AppConstants, replacing
                              // whatever an earlier response stored there.
                              AppConstants.cachedUserInfo = object;
                              activity.registerListeners();
                    }
          }
}
