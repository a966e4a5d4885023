/*
 * Handles the reply to a send-SMS-code request from the pay password screen. Code 0000 records the
 * send time, decrypts DATA, logs the validity seconds from failureTime, and re-enables the button
 * and the input. Code 0004 shows a retry toast and re-enables them. Other codes only show the
 * mapped error text. A network failure runs the base handling and also re-enables them.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信验证码回调函数
 */
class SendSmsCodeCallback extends BaseActivity.JsonResponseHandler {

	final SetPayPasswordActivity activity;

	SendSmsCodeCallback(SetPayPasswordActivity activity, BaseActivity context,
			boolean useLoading, boolean useTitleLoading) {
		context.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		// 获取CODE码，根据返回码进行相应处理
		String code = result.optString("CODE");
		activity.logMessage("连接成功 code=" + code);
		if (code.equals("0000")) {
			// Recorded before DATA is decrypted, so the send time is saved even if DATA cannot be
			// parsed.
			C2cApp.setLastGetSmsCodeTime(Utils.getBeijingTime());
			String data = result.optString("DATA");
			data = Base64DesCodec.decryptDefault(data);
			activity.showLongToast("短信验证码已发送");
			activity.logMessage("返回数据 = " + data);
			resetSendButton();
			// A JSON error here is only logged, because the user has already seen the sent toast.
			try {
				JSONObject resultObject = new JSONObject(data);
				long failureTime = resultObject.optLong("failureTime");
				activity.logMessage("短信有效期(秒) = " + failureTime);
			} catch (JSONException e) {
				activity.logMessage("JSON解析异常 " + e.toString());
			}
		} else if (code.equals("0004")) {
			activity.showLongToast("短信验证码发送失败，请重试！");
			resetSendButton();
		} else {
			activity.showLongToast(AppConstants.errorMessages.get(code));
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		resetSendButton();
	}

	/**
	 * 重设发送按钮状态
	 */
	private void resetSendButton() {
		activity.getSmsCodeBtn.setVisibility(View.VISIBLE);
		activity.smsCodeInput.setEnabled(true);
	}

}
