/*
 * Handles the reply to the SMS code check on the pay password screen. Code 0000 switches from the
 * step one layout to step two and sets smsSending. Codes 0007 and 0008 show wrong-code and
 * expired-code toasts, and other codes show the mapped error.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONObject;

/**
 * 验证短信验证码回调函数
 */
class VerifySmsCodeCallback extends BaseActivity.JsonResponseHandler {

	final SetPayPasswordActivity activity;

	VerifySmsCodeCallback(SetPayPasswordActivity activity,
			BaseActivity context, boolean useLoading, boolean useTitleLoading) {
		context.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.nextStepBtn.setEnabled(true);
	}

	@Override
	public void onSuccess(JSONObject result) {
		// 获取CODE码，根据返回码进行相应处理
		String code = result.optString("CODE");
		activity.logMessage("连接成功 code=" + code);
		if (code.equals("0000")) {
			String data = result.optString("DATA");
			data = Base64DesCodec.decryptDefault(data);
			activity.logMessage("返回数据 = " + data);
			// 先隐藏之前的布局，然后显示第二步布局
			activity.stepOneLayout.setVisibility(View.GONE);
			activity.stepTwoLayout.setVisibility(View.VISIBLE);
			activity.smsSending = true;
		} else if (code.equals("0007")) {
			activity.showToast("短信验证码不正确，请重试");
		} else if (code.equals("0008")) {
			activity.showToast("短信验证码超时，请重新获取");
		} else {
			activity.showToast(AppConstants.errorMessages.get(code));
		}
	}
}
