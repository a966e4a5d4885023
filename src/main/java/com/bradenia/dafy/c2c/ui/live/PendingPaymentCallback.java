/*
 * Handles the pending-bill query for UserHistoryAccountActivity. Message 1 is posted first; the
 * reply is then URL-decoded as UTF-8, passed through Utils.unquoteArray and parsed. A ret_code of
 * "0000" stores detail_data in historyArray and posts message 2; any other code, or any error,
 * posts message 3; and a failed request posts only message 1.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Message;

import java.net.URLDecoder;

import org.json.JSONObject;

import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * 查询水电缴费单子，待缴费
 */
class PendingPaymentCallback implements HttpUtils.HttpCallback {

	final UserHistoryAccountActivity activity;

	PendingPaymentCallback(UserHistoryAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		Message msg;
		msg = activity.handler.obtainMessage(1);
		msg.sendToTarget();
		// A null result is only logged here and still goes on to the decode below.
		if (result == null) {
			LogUtils.log(activity.tag, "查询待缴费信息为空");
		}
		try {
			LogUtils.log(activity.tag, "result=" + result);
			String resultDecode;
			resultDecode = URLDecoder.decode(result, "utf-8");
			LogUtils.log(activity.tag, "result=" + resultDecode);
			resultDecode = Utils.unquoteArray(resultDecode);
			JSONObject jobData = new JSONObject(resultDecode);
			// The whole reply is stored before ret_code is checked, and the click listeners pass
			// it on as "alldata".
			activity.response = jobData;
			String resultCode = jobData.optString("ret_code");
			if (resultCode.equals("0000")) {
				// 正常返回，保存账单列表
				activity.historyArray = jobData.optJSONArray("detail_data");
				activity.handler.obtainMessage(2).sendToTarget();
			} else {
				msg = activity.handler.obtainMessage(3);
				msg.sendToTarget();
			}
		} catch (Exception e1) {
			// Any decode or parse error is printed and reported with message 3.
			e1.printStackTrace();
			activity.handler.obtainMessage(3).sendToTarget();
		}
	}

	@Override
	public void onFailure(String e) {
		Message msg;
		msg = activity.handler.obtainMessage(1);
		msg.sendToTarget();
		LogUtils.log(activity.tag, "e=" + e);
	}
}
