/*
 * Handles the SMS code check. On "0000" it asks the handler to switch from step two to step three,
 * sets loginFlag, and enters step three with no verify code. Codes "0007" and "0008" show
 * wrong-code and expired-code messages, and other codes show the mapped text.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity;

import org.json.JSONObject;

/**
 * Handles the SMS code verification response in
 * {@link FindLoginPasswordActivity}
 */
class SmsVerifyResponseCallback extends FindPasswordBaseActivity.CodeResponseHandler {

	final FindLoginPasswordActivity activity;
	private final String phoneNumber;

	SmsVerifyResponseCallback(FindLoginPasswordActivity activity,
			FindPasswordBaseActivity parent, boolean useLoading, boolean useTitleLoading,
			String phoneNumber) {
		parent.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Re-enabled in onFinish so the step-two button works again after any reply.
		activity.nextStep2Button.setEnabled(true);
	}

	@Override
	public void onSuccess(JSONObject response) {
		String code = response.optString("CODE");

		activity.logMessage("连接成功 code=" + code);

		if (code.equals("0000")) {
			// 短信验证码验证成功，直接隐藏第二步，显示第三步
			activity.handler.sendEmptyMessage(123);
			// 开始进入第三步，验证码方式保存密码
			activity.loginFlag = true;
			// Passes null as the verify code, unlike VerifyCodeResponseCallback, which forwards
			// the code it was built with.
			activity.enterStepThree(phoneNumber, null);
		} else if (code.equals("0007")) {
			// 验证码不对，不能进入重置密码页面
			activity.showMessage("短信验证码不正确，请重试");
		} else if (code.equals("0008")) {
			// 验证码超时也不能进入重置密码页面
			activity.showMessage("短信验证码已超时，请重新获取");
		} else {
			// 其他情况，也不能进入重置密码页面
			activity.showMessage(AppConstants.errorMessages.get(code));
		}

	}

}
