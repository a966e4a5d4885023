/*
 * Handles the recharge reply for O2ORechargeActivity and re-enables its commit button on every
 * outcome. Status 1 adds the recharged amount to the cached balances, opens the balance detail
 * screen and finishes the recharge screen. Status 8 prompts the user to set a pay password. Status
 * 20 shows the server's "msg", and any other status shows a text from RESULT_MESSAGES. A network
 * failure hands amount and retryParam to showRetryDialog.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.math.BigDecimal;

import org.json.JSONObject;

class RechargeCallback extends BaseActivity.JsonResponseHandler {

	/**
	 * Recharged amount as text; on status 1 it is parsed as BigDecimal and added to the cached
	 * balances.
	 */
	private final String amount;

	/**
	 * Carried only so that showRetryDialog can repeat the request after a failure.
	 */
	private final String retryParam;

	final O2ORechargeActivity activity;

	RechargeCallback(O2ORechargeActivity activity, BaseActivity activity2, boolean useLoading,
			boolean useTitleLoading, String amount, String retryParam) {
		activity2.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.amount = amount;
		this.retryParam = retryParam;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.commitButton.setEnabled(true);
		activity.logMessage("请求成功");
		int status = response.optInt("status");
		String msg = response.optString("msg");
		activity.logMessage("status = " + status);
		switch (status) {
		case 1:
			// 充值成功
			BigDecimal currentAmount = new BigDecimal(amount);
			if (activity.app.mySelf != null) {
				// Any exception, such as a null total, is swallowed so that a failed local update
				// does not block navigation; for example a total of 100.00 and an amount of "50"
				// become 150.00.
				try {
					activity.app.mySelf.setTotalMoney(activity.app
							.mySelf.getTotalMoney().add(currentAmount));
				} catch (Exception e) {
				}
			}
			if (activity.app.o2oPay != null) {
				try {
					activity.app.o2oPay.setAccountExcess(activity.app.o2oPay
							.getAccountExcess().add(currentAmount));
				} catch (Exception e) {
				}
			}
			// 进入"余额流水详情"页
			activity.intent = new Intent(activity.context,
					O2OTradingDetailsActivity.class);
			activity.intent.putExtra("transactionType",
					response.optInt("transactionType"));
			activity.intent.putExtra("id", response.optLong("id"));
			activity.startActivity(activity.intent);
			// Finishing the recharge screen means Back from the detail screen does not return to
			// the filled-in form.
			activity.finish();
			break;
		case 8:
			// 用户未设置支付密码
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			// Cancel finishes the recharge activity; confirm opens the pay password setup and
			// leaves this activity open.
			activity.dialog = new MessageDialog(activity.context);
			activity.dialog.setTitleText("温馨提示").setTopLineVisibility(View.GONE)
					.setMessage("您还没有设置手机支付密码！")
					.setCancelButton("取消", new ExitOnCancelListener(this))
					.setConfirmButton("立刻设置", new SetPayPasswordListener(this));
			activity.dialog.setCancelable(false);
			activity.dialog.show();
			break;
		case 20:
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			activity.dialog = new MessageDialog(activity.context);
			activity.dialog.setTitleText("提示").setTopLineVisibility(View.GONE)
					.setMessage(msg);
			// A null listener on the confirm button; the dialog is non-cancelable, so the user has
			// to press 确定.
			activity.dialog.setConfirmButton("确定", null);
			activity.dialog.setCancelable(false);
			activity.dialog.show();
			break;
		default:
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			// The status int is turned into a string key; for example status 7 shows
			// RESULT_MESSAGES.get("7").
			activity.dialog = new MessageDialog(activity.context);
			activity.dialog
					.setTitleText("提示")
					.setTopLineVisibility(View.GONE)
					.setMessage(
							O2ORechargeActivity.RESULT_MESSAGES
									.get(String.valueOf(status)));
			activity.dialog.setConfirmButton("确定", null);
			activity.dialog.setCancelable(false);
			activity.dialog.show();
			break;
		}
	}

	@Override
	public void onFailure(Throwable e) {
		activity.commitButton.setEnabled(true);
		// The amount and retryParam from the failed request are passed on so the retry resends the
		// same values.
		activity.showRetryDialog("请求服务器失败！", amount, retryParam);
	}
}
