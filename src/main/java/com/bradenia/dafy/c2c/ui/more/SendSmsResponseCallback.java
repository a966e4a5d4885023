/*
 * Handles the reply to an SMS code request. On "0000" it confirms the send, logs the decrypted
 * DATA, records the send time, and enables and focuses the SMS code field. On "0004" it reports
 * failure and shows the send button again. Any other code shows the mapped error text.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.Utils;

import org.json.JSONObject;

/**
 * Handles {@link FindLoginPasswordActivity#requestSmsCode(String)} response
 */
class SendSmsResponseCallback extends FindPasswordBaseActivity.CodeResponseHandler {

	final FindLoginPasswordActivity activity;

	SendSmsResponseCallback(FindLoginPasswordActivity activity,
			FindPasswordBaseActivity parent, boolean useLoading, boolean useTitleLoading) {
		parent.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		String code = response.optString("CODE");

		activity.logMessage("连接成功 code=" + code);
		if (code.equals("0000")) {
			activity.showMessage("短信验证码已发送");
			activity.logMessage("返回数据  "
					+ Base64DesCodec.decryptDefault(response.optString("DATA")));

			// 记录本次获取短信验证码的系统时间
			C2cApp.setLastGetSmsCodeTime(Utils.getBeijingTime());

			// The send time recorded just above is what SendSmsClickListener passes to
			// checkSubmitInterval for the next request.
			activity.smsCodeEdit.setEnabled(true);
			activity.smsCodeEdit.setFocusable(true);
			activity.smsCodeEdit.requestFocus();
		} else if (code.equals("0004")) {
			activity.showMessage("短信验证码发送失败");
			// 发送短信验证码失败，重新显示获取验证码按钮
			resetSendButton();
		} else {
			activity.showMessage(AppConstants.errorMessages.get(code));
		}
	}

	/**
	 * 发送短信验证码失败，重新显示获取验证码按钮
	 */
	private void resetSendButton() {
		// Makes the send button visible again and keeps the code field enabled so the user can
		// retry.
		activity.getSmsCodeButton.setVisibility(View.VISIBLE);
		activity.smsCodeEdit.setEnabled(true);
	}

}
