/*
 * Handles a verification reply. On "000" it switches the layout to step three through the handler
 * and enters step three with the phone number and verify code saved at construction. Code "041"
 * reports that the phone number and username don't match, and other codes show the mapped text.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONObject;

/**
 * Handles the verification response in {@link FindLoginPasswordActivity}
 */
class VerifyCodeResponseCallback extends FindPasswordBaseActivity.CodeResponseHandler {

	final FindLoginPasswordActivity activity;
	private final String phoneNumber;
	private final String verifyCode;

	VerifyCodeResponseCallback(FindLoginPasswordActivity activity,
			FindPasswordBaseActivity parent, boolean useLoading, boolean useTitleLoading,
			String phoneNumber, String verifyCode) {
		parent.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.verifyCode = verifyCode;
	}

	@Override
	public void onSuccess(JSONObject response) {
		String code = response.optString("CODE");
		// DATA is decrypted for every reply, before the code is checked, so it can always be
		// logged.
		String data = Base64DesCodec.decryptDefault(response.optString("DATA"));

		activity.logMessage("连接成功 code=" + code);
		activity.logMessage("返回数据 = " + data);
		if (code.equals("000")) {
			// 隐藏第二步，显示第三步
			activity.handler.sendEmptyMessage(123);
			// 进入第三步
			activity.enterStepThree(phoneNumber, verifyCode);
		} else if (code.equals("041")) {
			activity.showMessage("手机号码与用户名不匹配！");
		} else {
			activity.showMessage(AppConstants.errorMessages.get(code));
		}
	}
}
