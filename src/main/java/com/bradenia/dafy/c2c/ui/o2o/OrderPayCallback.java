/*
 * Handles the reply to the "pay" request that PayAction.submitPassword sends, and compares status
 * as a string. "1" opens O2OTradingDetailsActivity with the returned transactionType and id and
 * the menu shown, then resets and ends the pay flow. "4" means a wrong pay password and offers
 * either cancel or retype. Any other status shows the text from PayAction.RESULT_MESSAGES for that
 * status, and confirming ends the flow. A network failure offers a retry that resubmits the same
 * password.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import org.json.JSONObject;

class OrderPayCallback extends BaseActivity.JsonResponseHandler {

	final PayAction payAction;

	/**
	 * Kept so that RequestErrorRetryListener can resubmit without asking the user again.
	 */
	private final String payPassword;

	OrderPayCallback(PayAction payAction, BaseActivity activity,
			boolean useLoading, boolean useTitleLoading,
			String payPassword) {
		activity.super(useLoading, useTitleLoading);
		this.payAction = payAction;
		this.payPassword = payPassword;
	}

	@Override
	public void onSuccess(JSONObject response) {
		String status = response.optString("status");
		payAction.activity.logMessage("请求成功 status=" + status);
		payAction.activity.logMessage("response = " + response);
		if (status.equals("1")) {
			// 支付成功
			Intent intent = new Intent(payAction.activity.context,
					O2OTradingDetailsActivity.class);
			intent.putExtra("transactionType", response.optInt("transactionType"));
			intent.putExtra("id", response.optLong("id"));
			intent.putExtra("isShowMenu", true);
			payAction.activity.startActivity(intent);
			// resetPayState runs before finishPay, after the details screen has already been
			// started.
			payAction.resetPayState();
			payAction.finishPay();
		} else if (status.equals("4")) {
			if (payAction.activity.alertDialog != null) {
				payAction.activity.alertDialog.dismiss();
			}
			// The two-button dialog is non-cancelable, so the user must choose between finishPay
			// (cancel) and showPasswordDialog (retype).
			payAction.activity.alertDialog = new MessageDialog(payAction.activity.context);
			payAction.activity.alertDialog.setMessage("支付密码错误")
					.setCancelButton("取消", new PayErrorCancelListener(this))
					.setConfirmButton("重新输入", new PayErrorRetypeListener(this));
			payAction.activity.alertDialog.setCancelable(false);
			payAction.activity.alertDialog.show();
		} else {
			if (payAction.activity.alertDialog != null) {
				payAction.activity.alertDialog.dismiss();
			}
			payAction.activity.alertDialog = new MessageDialog(payAction.activity.context);
			// The message is a map lookup keyed by the raw status string; for example status "6"
			// shows RESULT_MESSAGES.get("6").
			payAction.activity.alertDialog.setTitleText("提示")
					.setMessage(PayAction.RESULT_MESSAGES.get(status))
					.setConfirmButton(
							"确定",
							new PayErrorConfirmListener(this));
			payAction.activity.alertDialog.setCancelable(false);
			payAction.activity.alertDialog.setTopLineVisibility(View.GONE);
			payAction.activity.alertDialog.show();
		}
	}

	@Override
	public void onFailure(Throwable e) {
		if (payAction.activity.alertDialog != null) {
			payAction.activity.alertDialog.dismiss();
		}
		// The retry listener gets payPassword, so pressing 重试 calls submitPassword again with the
		// same password.
		payAction.activity.alertDialog = new MessageDialog(payAction.activity.context);
		payAction.activity.alertDialog.setTitleText("提示").setMessage("请求服务器失败")
				.setCancelButton("取消", new RequestErrorCancelListener(this))
				.setConfirmButton("重试", new RequestErrorRetryListener(this, payPassword));
		payAction.activity.alertDialog.setCancelable(false);
		payAction.activity.alertDialog.setTopLineVisibility(View.GONE);
		payAction.activity.alertDialog.show();
	}
}
