/*
 * Handles the reply to the payment step for UserAccountDetailsActivity. Message 1 is posted first
 * to close the loading dialog, and ret_code then picks the next message: "0000" gives 4, "TXYC"
 * gives 3, "OTKS" gives 6, and any other code gives 5 with the code in obj. A null reply, a parse
 * error or a failed request gives 7.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;

/**
 * 缴费详情activity。缴费回调
 */
class PaymentCallback implements HttpUtils.HttpCallback {

	final UserAccountDetailsActivity activity;

	PaymentCallback(UserAccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		Message msg;
		msg = activity.handler.obtainMessage(1);
		msg.sendToTarget();
		if (result == null) {
			LogUtils.log(activity.logTag, "result==null");
			activity.handler.sendEmptyMessage(7);
			return;
		}
		LogUtils.log(activity.logTag, "缴费result=" + result);
		try {
			JSONObject job = new JSONObject(result);
			String resultCode = job.optString("ret_code");
			if (resultCode.equals("0000")) {
				activity.handler.sendEmptyMessage(4);
			} else if (resultCode.equals("TXYC")) {
				// 充值未成功情况下，退款失败
				activity.handler.sendEmptyMessage(3);
			} else if (resultCode.equals("OTKS")) {
				// 未扣款
				activity.handler.sendEmptyMessage(6);
			} else {
				// The code goes in obj because AccountDetailsHandler casts obj to String and shows
				// it for message 5.
				msg = new Message();
				msg.what = 5;
				msg.obj = resultCode;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			// An unparsable reply is printed and reported like a failed request.
			e.printStackTrace();
			activity.handler.sendEmptyMessage(7);
		}
	}

	@Override
	public void onFailure(String e) {
		Message msg;
		msg = activity.handler.obtainMessage(7);
		msg.sendToTarget();
		LogUtils.log(activity.logTag, "缴费onFail(");
	}
}
