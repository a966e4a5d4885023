/*
 * Handles the payment reply for SumitMenuActivity. Message 2 is posted first to close the dialog;
 * then status 1 saves orderId into status and posts 3, while any other status, or a failure, posts
 * 4.
 */
package com.bradenia.dafy.c2c.ui.live;

import org.apache.http.Header;
import org.json.JSONObject;

import com.bradenia.dafy.c2c.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

class PaymentResponseHandler extends JsonHttpResponseHandler {

	final SumitMenuActivity activity;

	PaymentResponseHandler(SumitMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogUtils.log(activity.logTag, "response=" + response);
		activity.handler.sendEmptyMessage(2);
		if (response.optInt("status") == 1) {
			// This is saved before message 3, since PaymentHandler returns status to the caller
			// when it handles that message.
			activity.status = response.optInt("orderId");
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, throwable, errorResponse);
		LogUtils.log(activity.logTag, "onFail()");
		activity.handler.sendEmptyMessage(4);
	}
}
