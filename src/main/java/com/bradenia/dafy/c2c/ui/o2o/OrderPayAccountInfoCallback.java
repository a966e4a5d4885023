/*
 * Handles the getAccountInfo reply that PayAction.onScanResult requests. Status 1 parses "money"
 * and "score" as BigDecimal and stores them in app.mySelf and app.o2oPay, creating app.mySelf if
 * it is null, then opens the pay mode dialog. Statuses 2 to 5 and network failures show a
 * non-cancelable dialog with a retry button. The commit order button is re-enabled on every reply,
 * whether it succeeds or fails.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.bean.MySelfUIBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Fetches balance and score before the pay mode dialog; merchantId is only carried so retry can
 * repeat onScanResult.
 */
class OrderPayAccountInfoCallback extends BaseActivity.JsonResponseHandler {

	final PayAction payAction;

	private final String merchantId;

	OrderPayAccountInfoCallback(PayAction payAction, BaseActivity activity,
			boolean useLoading, boolean useTitleLoading,
			String merchantId) {
		activity.super(useLoading, useTitleLoading);
		this.payAction = payAction;
		this.merchantId = merchantId;
	}

	@Override
	public void onSuccess(JSONObject response) {
		payAction.activity.commitOrderButton.setEnabled(true);
		int status = response.optInt("status");
		payAction.activity.logMessage("请求成功 status = " + status);
		switch (status) {
		case 1:
			String totalMoney = response.optString("money");
			String integral = response.optString("score");
			if (payAction.activity.app.mySelf == null) {
				payAction.activity.app.mySelf = new MySelfUIBean();
			}
			// optString returns "" for a missing key, and new BigDecimal("") throws
			// NumberFormatException, so both fields must hold numeric text before anything is
			// stored.
			BigDecimal money = new BigDecimal(totalMoney);
			BigDecimal score = new BigDecimal(integral);
			payAction.activity.app.mySelf.setTotalMoney(money);
			payAction.activity.app.mySelf.setTotalScore(score);
			// The same two values go to app.o2oPay, and the pay mode dialog reads them from there.
			payAction.activity.app.o2oPay.setAccountExcess(money);
			payAction.activity.app.o2oPay.setAccountScore(score);
			payAction.showPayModeDialog();
			break;
		case 2:
			showErrorDialog("程序异常");
			break;
		case 3:
			showErrorDialog("签名错误");
			break;
		case 4:
			showErrorDialog("账户不存在");
			break;
		case 5:
			showErrorDialog("账户被锁定");
			break;
		// Any other status only leaves the button re-enabled; no dialog is shown.
		default:
			break;
		}
	}

	@Override
	public void onFailure(Throwable error) {
		payAction.activity.commitOrderButton.setEnabled(true);
		showErrorDialog("连接服务器失败，请检查您的网络或重试");
	}

	/**
	 * Dismisses any earlier alertDialog before replacing it, so the activity field never loses
	 * track of a dialog that is still showing.
	 */
	private void showErrorDialog(String errorMessage) {
		if (payAction.activity.alertDialog != null) {
			payAction.activity.alertDialog.dismiss();
		}
		payAction.activity.alertDialog = new MessageDialog(payAction.activity.context);
		payAction.activity.alertDialog.setTitleText("提示").setMessage(errorMessage)
				.setCancelButton("取消", null)
				.setConfirmButton("重试", new RetryAccountInfoListener(this, merchantId));
		payAction.activity.alertDialog.setCancelable(false);
		payAction.activity.alertDialog.show();
	}
}
