/*
 * Handles the state-query response. When CODE is 0000, it decrypts and decodes the DATA field,
 * parses the result as JSON, and reads its "state". That value is stored on the activity and also
 * set globally through C2cApp.setState.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.CodecUtils;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONException;
import org.json.JSONObject;

class StateQueryHandler extends FindPasswordBaseActivity.CodeResponseHandler {

	StateQueryHandler(com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity,
			boolean enableLoading, boolean showTitleLoading) {
		// CodeResponseHandler is an inner class, so its constructor must be invoked on the
		// enclosing find-password activity instance.
		activity.super(enableLoading, showTitleLoading);
		this.activity = activity;
	}

	final com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity;

	@Override
	public void onSuccess(JSONObject response) {
		String responseCode = response.optString("CODE");
		this.activity.logMessage("连接成功 code=" + responseCode);
		// Any CODE other than 0000 is only logged and changes no state.
		if (responseCode.equals("0000")) {
			// DATA is first decrypted with Base64DesCodec.decryptDefault, then passed through
			// CodecUtils.decode, and only then parsed as JSON.
			String dataBody = CodecUtils.decode(Base64DesCodec.decryptDefault(response
					.optString("DATA")));
			activity.logMessage("返回数据 = " + dataBody);
			try {
				JSONObject json = new JSONObject(dataBody);
				// The same state value is kept in two places: on the activity as userState and
				// app-wide through C2cApp.
				this.activity.userState = json.optString("state");
				C2cApp.setState(this.activity.userState);
			} catch (JSONException e) {
			}
		}
	}

}
