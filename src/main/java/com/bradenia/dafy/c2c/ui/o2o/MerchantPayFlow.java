/*
 * Drives one offline merchant payment as a chain of signed HTTP requests, in which each callback
 * starts the next step. The constructor resets the payment bean and queries the merchant. A status
 * 1 reply leads to the account lookup, then the amount dialog, createOrder, the pay-mode and
 * password dialogs, and finally the pay request. Every step reads and writes activity.app.o2oPay
 * and the user bean, and the error dialogs share activity.alertDialog. Each request callback keeps
 * the arguments it was built with, so its retry button can repeat the same step.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.app.Activity;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.bean.O2OPayBean;
import com.bradenia.dafy.c2c.net.HttpHelper;

/**
 * 负责完成线下商户支付事务
 */
class MerchantPayFlow extends ScanPayDialog {
    /**
     * This is the result page whose app.o2oPay and userBean every step reads and writes.
     */
    final ScanResultActivity activity;

    MerchantPayFlow(ScanResultActivity activity, Activity context, String merchantId, String signature) {
        super(context, merchantId, signature);
        // activity must be set before the call below, because onScanResultWithCode and every later
        // step read it.
        this.activity = activity;
        onScanResultWithCode(merchantId, signature);
    }

    /**
     * 扫描成功之后, 创建支付信息并验证商户
     *
     * @param merchantId 商户编号
     */
    @Override
    public void onScanResultWithCode(String merchantId, String signature) {
        activity.logMessage("merchantId = " + merchantId);
        activity.logMessage("signature = " + signature);

        // Only a complete scan result starts a fresh O2OPayBean; if either value is null, the
        // earlier bean stays and the merchant query is still sent.
        if (merchantId != null && signature != null) {
            activity.app.o2oPay = new O2OPayBean();
            activity.app.o2oPay.setMerchantId(merchantId);
        }
        submitPaymentRequest(merchantId, signature);
    }

    /**
     * 提交商户ID请求, 判断商户是否可以支付
     *
     * @param merchantId 商户编号
     * @param signature  签名
     */
    @Override
    public void submitPaymentRequest(final String merchantId, final String signature) {
        activity.logMessage("商户信息确认");
        ParamMap params = new ParamMap();
        params.put("merchantId", merchantId);
        params.put("signature", signature);
        // The callback carries merchantId and signature so that a network-failure retry can resend
        // this exact query.
        HttpHelper.getWithSignature(null, params, "queryMerchant",
                new MerchantQueryCallback(this, activity, true, false, merchantId, signature));
    }

    /**
     * 查询账户余额和积分
     *
     * @param merchantId 商户编号
     */
    @Override
    public void onScanResult(final String merchantId) {
        activity.logMessage("获取账户信息");
        // When isUserInfoMissing returns true, nothing is sent and the flow stops here; the same
        // guard opens onPayFinished and submitPassword.
        if (activity.isUserInfoMissing()) return;
        ParamMap params = new ParamMap();
        params.put("idCardNo", activity.userBean.getCard_no());
        ParamMap accountParams = new ParamMap();
        accountParams.put("userName", activity.userBean.getMobile());
        accountParams.put("userRealName", activity.userBean.getRealName());
        accountParams.put("salesDepartment", activity.userBean.getDepartmentCode());
        accountParams.put("salesman", activity.userBean.getSalesmanCode());
        HttpHelper.getWithSignature(params, accountParams, "getAccountInfo",
                new AccountInfoCallback(this, activity, true, true, merchantId));
    }

    /**
     * 支付金额确定, 并提交
     *
     * @param merchantId   商户编号
     * @param finalPayment 输入的支付金额
     */
    @Override
    public void onPayFinished(final String merchantId, String finalPayment) {
        if (activity.isUserInfoMissing()) return;

        ParamMap params = new ParamMap();
        params.put("merchantId", merchantId);
        params.put("price", finalPayment);
        params.put("idCardNo", activity.userBean.getCard_no());
        params.put("userName", activity.userBean.getMobile());
        // finalPayment and merchantId go into the callback so that its retry can recreate the same
        // order.
        HttpHelper.getSigned(params, "createOrder",
                new CreateOrderCallback(this, activity, true, true, finalPayment, merchantId));
    }

    /**
     * 提交支付请求
     *
     * @param payPassword 支付密码
     */
    @Override
    public void submitPassword(final String payPassword) {
        activity.logMessage("支付");
        if (activity.isUserInfoMissing()) return;

        ParamMap params = new ParamMap();
        params.put("idCardNo", activity.userBean.getCard_no());
        params.put("userName", activity.userBean.getMobile());
        params.put("userRealName", activity.userBean.getRealName());
        params.put("orderId", activity.app.o2oPay.getOrderId());
        params.put("merchantId", activity.app.o2oPay.getMerchantId());
        params.put("payPassword", payPassword);
        params.put("payType", activity.app.o2oPay.getPayType());
        String creditPayType = activity.app.o2oPay.getCreditPayType();
        // The credit fields are added only when a credit pay type was chosen; otherwise the
        // request carries just payType.
        if (creditPayType != null) {
            params.put("creditPayType", creditPayType);
            params.put("creditPayStatus", activity.app.o2oPay.getCreditPayStatus());
        }
        // Unlike the other steps, this callback is built with both loading flags false. It keeps
        // the password so that a network retry can resubmit without asking the user again.
        HttpHelper.getSigned(params, "pay",
                new PayCallback(this, activity, false, false, payPassword));
    }
}
