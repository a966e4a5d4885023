/*
 * Receives the balance query reply for SumitMenuActivity and passes the outcome to its
 * PaymentHandler. Status 1 saves the reply to balanceResult and posts message 1; any other status,
 * or a failure, posts message 0.
 */
package com.bradenia.dafy.c2c.ui.live;

import org.apache.http.Header;
import org.json.JSONObject;

import com.bradenia.dafy.c2c.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

class BalanceQueryResponseHandler extends JsonHttpResponseHandler {

	final SumitMenuActivity activity;

	BalanceQueryResponseHandler(SumitMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
						  JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogUtils.log(activity.logTag, "response=" + response);
		if (response.optInt("status") == 1) {
			// This is saved before message 1 is sent, because PaymentHandler reads money from
			// balanceResult when it handles that message.
			activity.balanceResult = response;
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable throwable,
						  JSONObject errorResponse) {
		super.onFailure(statusCode, throwable, errorResponse);
		LogUtils.log(activity.logTag, "onFail()");
		activity.handler.sendEmptyMessage(0);
	}
}
