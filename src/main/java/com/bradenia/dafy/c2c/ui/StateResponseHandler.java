/*
 * Handles the user-state response for a BaseActivity. When CODE is "0000", the DATA field is
 * decrypted from Base64 DES, decoded and parsed as JSON. Its state string is then stored both on
 * the activity and app-wide through C2cApp.setState. Other codes are only logged.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.CodecUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取用户状态数据回调 */
class StateResponseHandler extends BaseActivity.JsonResponseHandler {

	final BaseActivity activity;
	
	StateResponseHandler(BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
		// A qualified superclass constructor call is required because JsonResponseHandler is an
		// inner class of BaseActivity and must be bound to an enclosing instance.
		baseActivity.super(useLoading, useTitleLoading);
		this.activity = baseActivity;
	}

	@Override
	public void onSuccess(JSONObject res) {
		String code = res.optString("CODE");
		activity.logMessage("连接成功 code=" + code);
		if (code.equals("0000")) {//返回0000则成功
			String data = res.optString("DATA");
			data = Base64DesCodec.decryptDefault(data);
            data = CodecUtils.decode(data);
			activity.logMessage("返回数据 = " + data);
			//解析data内容 返回的state为字符串,而非TypedRecord
            try {
    			JSONObject object = new JSONObject(data);
    			activity.state = object.optString("state");
    			C2cApp.setState(activity.state);
            } catch (JSONException e) {}
		}
	}
}
