/*
 * Turns messages into callback calls on the thread of this handler's looper: what 0 sends the
 * bundle's "result" to onSuccess, what 1 sends it to onFailure, and any other value is ignored.
 */
package com.android.clientengine.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PostResultHandler extends Handler {

	private final HttpUtils.ResponseCallback callback;

	PostResultHandler(HttpUtils.ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			String success = bundle.getString("result");
			callback.onSuccess(success);
			break;
		case 1:
			String failure = bundle.getString("result");
			callback.onFailure(failure);
			break;
		default:
			break;
		}
	}
}
