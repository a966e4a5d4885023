/*
 * Updates SumitMenuActivity on the messages its response handlers post. Messages 0 and 4 close the
 * dialog and show an error, 1 shows the balance and decides whether paying is allowed, 2 only
 * closes the dialog, and 3 returns the order id to the caller and finishes.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

class PaymentHandler extends Handler {

	final SumitMenuActivity activity;

	PaymentHandler(SumitMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		double contentDouble;
		switch (msg.what) {
		case 0:
			activity.loadingDialog.cancel();
			Utils.showMessage(activity, "获取账户余额失败,请稍后再试!");
			break;
		case 1:
			activity.loadingDialog.cancel();
			String money = activity.balanceResult.optString("money");
			// Both strings must parse as numbers. A balance below content, for example 50.00
			// against 80, shows the hint and hides the submit button, while an equal balance keeps
			// submit visible.
			contentDouble = Double.valueOf(activity.content);
			if (Double.valueOf(money) < contentDouble) {
				activity.pointsTitleText.setVisibility(View.VISIBLE);
				activity.submitButton.setVisibility(View.GONE);
			} else {
				activity.pointsTitleText.setVisibility(View.GONE);
				activity.submitButton.setVisibility(View.VISIBLE);
			}
			activity.pointsText.setText("￥" + money);
			break;
		case 2:
			activity.loadingDialog.cancel();
			break;
		case 3:
			Bundle bundle = new Bundle();
			// status holds the orderId saved by PaymentResponseHandler and goes back under "ordId"
			// with result code 8.
			bundle.putInt("ordId", activity.status);
			Intent intent1 = new Intent(activity,
					PhoneRechargeActivity.class);
			intent1.putExtras(bundle);
			activity.setResult(8, intent1);
			activity.finish();
			break;
		case 4:
			activity.loadingDialog.cancel();
			Utils.showMessage(activity, "扣款失败,请稍后再试!");
			break;
		}
	}
}
