/*
 * Handles the server reply to a buy request on the purchase screen, branching on the CODE field.
 * On a success code it decrypts DATA and records the buy time. When the activity's state is "2" it
 * stores the apply details, builds a PaymentManager and starts a payment after checking the user's
 * name and ID number; for any other state it opens the result screen directly. Code 0013 opens a
 * retry or forgot-password dialog whose listeners reach the activity through this object's
 * activity field, 0X040 shows the server's message, and every other code opens the result screen
 * with success set to AppConstants.defaultStep.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.content.Intent;
import android.text.TextUtils;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.IdCardUtil;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;
import com.welmebex.mp.lib.payflow.PaymentManager;

import org.json.JSONException;
import org.json.JSONObject;

class DaFeiBaoBuyCallback
        extends BaseActivity.JsonResponseHandler {

    final DaFeiBaoBuyActivity activity;

    DaFeiBaoBuyCallback(DaFeiBaoBuyActivity activity, BaseActivity baseActivity,
            boolean useLoading,
            boolean useTitleLoading) {
        // JsonResponseHandler is an inner class of BaseActivity, so its constructor needs an
        // enclosing instance, which this qualified super call supplies.
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("CODE");
        activity.logMessage("连接成功 code=" + code);
        // Both "0000" and "000" count as success; a missing CODE gives "" from optString and falls
        // through to showResultPage("").
        if (code.equals("0000") || code.equals("000")) {
            String responseData = Base64DesCodec.decryptDefault(json.optString("DATA"));
            activity.logMessage("返回数据 = " + responseData);
            // Set on every success code before either branch runs, so it is stored even when the
            // parsing below fails.
            C2cApp.setLastBuyDaFeiBaoTime(Utils.getBeijingTime());
            if (activity.state.equals("2")) {
                try {
                    // If the decrypted text is not a JSON object, the JSONException goes to the
                    // catch below and the payment branch stops.
                    JSONObject jsonObject = new JSONObject(responseData);
                    // PayResultCallback reads these later: payApplyNo becomes its "appleNo"
                    // extra and productName its "productName" extra.
                    activity.pendingProductId = jsonObject.optString("cusLenderApplyId");
                    activity.payApplyNo = jsonObject.optString("applyNo");
                    activity.productName = jsonObject.optString("productName");
                    // Payment only proceeds when preparePayParams returns true. Otherwise the stored
                    // fields stay set and nothing else happens.
                    boolean success = activity.preparePayParams();
                    if (success) {
                        activity.payClient = null;
                        // A new PaymentManager is built for each payment attempt from the
                        // activity's handler, merchant key and sign key.
                        activity.payClient = new PaymentManager(activity, activity.payHandler, activity.merchantKey,
                                activity.signKey);
                        // orderId takes the applyNo value that was stored in payApplyNo.
                        activity.orderId = activity.payApplyNo;
                        // thirdName must be a valid name and the card number a valid ID card
                        // number. If either fails, user data is requested again and no
                        // payment starts.
                        if (TextUtils.isEmpty(activity.userBean.getThirdName()) || !Utils.isValidName(activity.userBean.getThirdName())) {
                            activity.showToast("个人审核信息有误(无三方账号)，请拨打客服电话！4001234567");
                            // customerId must be a decimal long string, because Long.parseLong
                            // throws NumberFormatException otherwise.
                            activity.requestUserBean(Long.parseLong(activity.userBean.getCustomerId()), activity.userBean.getUserName(),
                                    C2cApp.getLoginPassword());
                        } else if (TextUtils.isEmpty(activity.userBean.getCard_no()) || (!IdCardUtil.isIdCardNumber(activity.userBean.getCard_no()) && !IdCardUtil.isIdCardFormat(activity.userBean.getCard_no()))) {
                            activity.showToast("个人审核信息有误，请拨打客服电话！4001234567");
                            // Same recovery as the name check, but after a card number that is
                            // empty or rejected by both ID card checks.
                            activity.requestUserBean(Long.parseLong(activity.userBean.getCustomerId()), activity.userBean.getUserName(),
                                    C2cApp.getLoginPassword());
                        } else {
                            // uploadPayRecord gets the same arguments as the payClient call below,
                            // so keep both argument lists in step.
                            activity.uploadPayRecord(activity.merchantId, activity.orderId,
                                    activity.payAmount, activity.userBean.getThirdName() + "", "买不了吃亏买不了上当",
                                    "编码", "10",
                                    "123.00", "", true,
                                    activity.userBean.getThirdName() + "", "01", activity.userBean.getCard_no(),
                                    activity.userBean.getRealName(), "22001", "7192",
                                    "7192");
                            // The record is uploaded before the payment starts, and both calls use
                            // the orderId copied from applyNo.
                            activity.payClient.startPayment(activity.merchantId, activity.orderId,
                                    activity.payAmount, activity.userBean.getThirdName() + "", "买不了吃亏买不了上当",
                                    "编码", "10",
                                    "123.00", "", true,
                                    activity.userBean.getThirdName() + "", "01", activity.userBean.getCard_no(),
                                    activity.userBean.getRealName(), "22001",
                                    "7192", "7192");
                        }
                    }
                } catch (JSONException e) {
                    // In the payment branch a malformed body is only printed: the user stays on
                    // the buy screen and sees no message.
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // optDouble yields NaN when "amount" is missing, and that NaN is passed on to
                    // the result screen as is.
                    double amount = jsonObject.optDouble("amount");
                    String appleNo = jsonObject.optString("applyNo");
                    String productName = jsonObject.optString("productName");

                    Intent intent = new Intent(activity.context, DaFeiBaoBuyResultActivity.class);
                    intent.putExtra("amount", amount);
                    intent.putExtra("appleNo", appleNo);
                    intent.putExtra("productName", productName);
                    // This path marks the result with defaultMinValue, the same value
                    // PayResultCallback uses for payState "2".
                    intent.putExtra("success", AppConstants.defaultMinValue);
                    intent.putExtra("code", code);
                    activity.startActivity(intent);
                    // Finishing the buy screen keeps the back button from returning to it after
                    // the result is shown.
                    activity.finish();
                } catch (JSONException e) {
                    // A non-JSON body here still opens the result screen, but through
                    // showResultPage, so it carries defaultStep and the success code.
                    showResultPage(code);
                }
            }
        } else if (code.equals("0013")) {
            // Any earlier dialog is dismissed before the field is replaced, so repeated 0013
            // replies never stack dialogs.
            if (activity.alertDialog != null) {
                activity.alertDialog.dismiss();
            }
            activity.alertDialog = new MessageDialog(activity.context).setTitleText("提示")
                    .setMessage("支付密码错误\n")
                    .setCancelButton("重试", new RetryClickListener(this))
                    .setConfirmButton("忘记密码", new ForgetPasswordClickListener(this));
            // The dialog can't be dismissed with back, so the user must pick retry or forgot
            // password.
            activity.alertDialog.setCancelable(false);
            activity.alertDialog.show();
        } else if (code.equals("0X040")) {
            String msg = json.optString("MSG");
            LogUtils.log("借款时间提示", msg);
            // Falls back to a fixed busy message when the server sends an empty MSG.
            if (msg != null && !msg.equals("")) {
                activity.showToast(msg);
            } else {
                activity.showToast("系统繁忙,请稍后再进行借款!");
            }
        } else {
            showResultPage(code);
        }
    }

    /**
     * Opens the result screen with only the success flag (defaultStep) and the code, and no
     * amount, apply number or product name, then closes the buy screen.
     */
    private void showResultPage(String code) {
        Intent intent = new Intent(activity.context, DaFeiBaoBuyResultActivity.class);
        intent.putExtra("success", AppConstants.defaultStep);
        intent.putExtra("code", code);
        activity.startActivity(intent);
        activity.finish();
    }
}
