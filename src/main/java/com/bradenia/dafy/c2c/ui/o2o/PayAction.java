/*
 * Pays an existing order from the trading details screen. The constructor at once calls
 * onScanResultWithCode, which builds a new app.o2oPay from activity.tradingDetails and then calls
 * onScanResult. onScanResult sends a signed getAccountInfo request, and its callback opens the pay
 * mode dialog. submitPassword then posts the "pay" request from app.o2oPay and the entered
 * password, and OrderPayCallback handles the outcome. app.o2oPay is shared state, so
 * submitPassword depends on onScanResultWithCode having filled it.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.app.Activity;

import com.bradenia.dafy.c2c.bean.O2OPayBean;
import com.bradenia.dafy.c2c.net.HttpHelper;

import java.math.BigDecimal;

/**
 * 支付
 *
 */
class PayAction extends ScanPayDialog {
	
	final O2OTradingDetailsActivity activity;

	PayAction(O2OTradingDetailsActivity activity, Activity context, String merchantId, String merchantUserId) {
		super(context, merchantId, merchantUserId);
		this.activity = activity;
		// Runs during construction, so the account request starts as soon as a PayAction is
		// created.
		onScanResultWithCode(merchantId, merchantUserId);
	}
	
	@Override
    public void onScanResultWithCode(final String merchantId, final String merchantUserId) {
		// Without loaded trading details nothing is requested, and app.o2oPay keeps whatever it
		// held before.
		if (activity.tradingDetails == null) {
			activity.showToast("数据异常，请刷新用户界面");
			return;
		}
		String orderId = activity.tradingDetails.getId();
		String merchantId2 = activity.tradingDetails.getMerchantId();
		BigDecimal money = activity.tradingDetails.getMoney();
		// A fresh bean on each call discards any pay type or account values left from an earlier
		// attempt.
		activity.app.o2oPay = new O2OPayBean();
		activity.app.o2oPay.setOrderId(orderId);
		activity.app.o2oPay.setMerchantId(merchantId2);
		activity.app.o2oPay.setMerchantName(activity.tradingDetails.getMerchantName());
		activity.app.o2oPay.setPayTotalMoney(money);
		// merchantId2 is passed as merchantId and becomes OrderPayAccountInfoCallback's merchantId, which
		// its retry reuses.
		onScanResult(merchantId2);
	}

	@Override
    public void onScanResult(final String merchantId) {
		activity.logMessage("获取消费和积分账户信息");
		// Returns without a request when isUserInfoMissing reports true; no callback runs, so the
		// commit button is not re-enabled here.
		if (activity.isUserInfoMissing()) {
			return;
		}
		// Only idCardNo goes into the signature parameters; mobile, real name, department and
		// salesman codes travel as business parameters.
		com.a.a.http.ParamMap signatureParams = new com.a.a.http.ParamMap();
		signatureParams.put("idCardNo", activity.app.getCurrentUser()
				.getCard_no());
		com.a.a.http.ParamMap businessParams = new com.a.a.http.ParamMap();
		businessParams.put("userName", activity.app.getCurrentUser()
				.getMobile());
		businessParams.put("userRealName", activity.app.getCurrentUser()
				.getRealName());
		businessParams.put("salesDepartment", activity.app
				.getCurrentUser().getDepartmentCode());
		businessParams.put("salesman", activity.app.getCurrentUser()
				.getSalesmanCode());
		HttpHelper.getWithSignature(signatureParams, businessParams,
				"getAccountInfo", new OrderPayAccountInfoCallback(this,
						activity, true, true, merchantId));
	}

	@Override
    public void submitPassword(String payPassword) {
		// 提交信息至服务器
		activity.logMessage("支付");
		if (activity.isUserInfoMissing()) {
			return;
		}
		// Requires app.o2oPay from onScanResultWithCode; user fields come from userBean, not
		// app.getCurrentUser().
		com.a.a.http.ParamMap paramMap = new com.a.a.http.ParamMap();
		paramMap.put("idCardNo", activity.userBean.getCard_no());
		paramMap.put("userName", activity.userBean.getMobile());
		paramMap.put("userRealName", activity.userBean.getRealName());
		paramMap.put("orderId", activity.app.o2oPay.getOrderId());
		paramMap.put("merchantId", activity.app.o2oPay.getMerchantId());
		paramMap.put("payPassword", payPassword);
		paramMap.put("payType", activity.app.o2oPay.getPayType());
		String creditPayType = activity.app.o2oPay.getCreditPayType();
		// Credit fields are sent only when a credit pay type was chosen, and creditPayStatus
		// travels only together with it.
		if (creditPayType != null) {
			paramMap.put("creditPayType", creditPayType);
			paramMap.put("creditPayStatus", activity.app.o2oPay.getCreditPayStatus());
		}
		HttpHelper.getSigned(paramMap, "pay", new OrderPayCallback(this,
				activity, true, true, payPassword));
	}

	@Override
	public void onPayFinished(String payType, String payResult) {
	}

	@Override
	public void submitPaymentRequest(String password, String payType) {
	}
	
	
}
