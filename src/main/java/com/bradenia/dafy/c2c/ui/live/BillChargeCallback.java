/*
 * Handles the reply to the charge application from UserAccountDetailsActivity. Message 1 is posted
 * first to close the loading dialog. A ret_code of "0000" then leads to message 2, which starts
 * submitBillCharge; any other code leads to message 5 carrying that code; and a null or unparsable
 * reply leads to message 7.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;

/**
 * 缴费详情activity，充值回调
 */
class BillChargeCallback implements HttpUtils.HttpCallback {

	final UserAccountDetailsActivity activity;

	BillChargeCallback(UserAccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		Message msg;
		msg=activity.handler.obtainMessage(1);
		msg.sendToTarget();
		if (result == null) {
			LogUtils.log(activity.logTag, "result==null");
			activity.handler.obtainMessage(7).sendToTarget();
			return;
		}
		LogUtils.log(activity.logTag, "result=" + result);
		try {
			JSONObject job = new JSONObject(result);
			String resultCode = job.optString("ret_code");
			// On "0000" the order id is saved to orderId before message 2 is sent.
			if (resultCode.equals("0000")) {
				// AccountDetailsHandler reads orderId when it handles message 2, so the value has
				// to be in place first.
				activity.orderId = (job.optString("order_id"));
				msg = activity.handler.obtainMessage(2);
				msg.sendToTarget();
			} else {
				msg = new Message();
				msg.obj = resultCode;
				msg.what = 5;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.obtainMessage(7).sendToTarget();
		}
	}

	@Override
	public void onFailure(String e) {

		Message msg;
		// A failed request gets only message 7, which also closes the dialog.
		msg = activity.handler.obtainMessage(7);
		msg.sendToTarget();
		LogUtils.log(activity.logTag, "onFail(");

	}
}
