/*
 * Handles the product summary response for DaFeiBaoActivity. On CODE "0000" or "000" it decodes
 * DATA and copies the type, amount, profit, rate and term fields into the app-wide DaFeiBaoUIBean.
 * It also stores the minimum and maximum buy amounts in AppConstants, then calls
 * registerListeners. Other codes show the toast mapped in AppConstants.errorMessages.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.uibean.financing.DaFeiBaoUIBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述：数据请求的回调处理
 */
class ProductInfoCallback extends BaseActivity.JsonResponseHandler {

          final DaFeiBaoActivity activity;

          ProductInfoCallback(DaFeiBaoActivity activity, BaseActivity context, boolean useLoading,
                              boolean useTitleLoading) {
                    context.super(useLoading, useTitleLoading);
                    this.activity = activity;
          }

          @Override
          public void onSuccess(JSONObject response) {
                    String code = response.optString("CODE");
                    activity.logMessage("请求成功" + " code = " + code);
                    if (code.equals("0000") || code.equals("000")) {
                              String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
                              activity.logMessage("返回数据 = " + data);
                              JSONObject object;
                              try {
                                        // getString throws on a missing key, so one absent field
                                        // jumps to the catch. Fields set before it keep their new
                                        // values, later fields and the buy limits keep their old
                                        // ones, and registerListeners is not called.
                                        object = new JSONObject(data);
                                        // Created on first use and reused afterwards, so values
                                        // from the last response stay on the app.
                                        if (activity.app.daFeiBaoUI == null) {
                                                  activity.app.daFeiBaoUI = new DaFeiBaoUIBean();
                                        }
                                        activity.app.daFeiBaoUI.setProductType(object.getString("productType"));
                                        activity.app.daFeiBaoUI.setTotalInvest(object.getString("amount"));
                                        activity.app.daFeiBaoUI.setTotalAssets(object.getString("allMoney"));
                                        activity.app.daFeiBaoUI.setTotalProfit(object.getString("dayIncome"));
                                        activity.app.daFeiBaoUI.setYearYieldRate(object.getString("minRate"));
                                        activity.app.daFeiBaoUI.setProductTerms(object.getString("term"));
                                        activity.app.daFeiBaoUI.setProductTermsUnit(object.getString("term1"));
                                        // Both limits are parsed from strings, for example "100"
                                        // becomes 100.0, and are held in static fields that
                                        // outlive this screen.
                                        AppConstants.minBuyAmount = Double.valueOf(object.getString("amountMin"));
                                        AppConstants.maxBuyAmount = Double.valueOf(object.getString("amountMax"));
                                        activity.registerListeners();
                              } catch (JSONException e) {
                                        // A parse failure is only logged; no toast is shown.
                                        activity.logMessage("JSON解析异常：" + e.toString());
                              }
                    } else {
                              activity.showToast(AppConstants.errorMessages.get(code));
                    }
          }

}
