/*
 * Callback for saving a gesture password to the server: a "0000" CODE is only logged, and any
 * other code shows a failure toast.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.BaseActivity;

import org.json.JSONObject;

/**
 * 保存手势密码到服务器的回调
 */
class SaveGestureCallback extends BaseActivity.JsonResponseHandler {
	final GesturePasswordSetActivity activity;

	SaveGestureCallback(GesturePasswordSetActivity activity, BaseActivity visitor, boolean useLoading,
			boolean useTitleLoading) {
		visitor.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		String code = result.optString("CODE");
		activity.logMessage("连接成功 code=" + code);
		// Success changes no state here, so a failed save leaves the password stored on the device
		// unchanged.
		if (code.equals("0000")) {
			activity.logMessage("保存手势密码到服务器成功");
		} else {
			activity.showToast("保存手势密码到服务器失败");
		}
	}

}
