/*
 * Checks the ID number and SMS code typed into the owning activity's reset-password form when the
 * button is tapped. If every check passes, it hands the phone number given at construction, the
 * code and the ID number to the activity's verifySmsCode. The button is disabled for the whole
 * check, and each rejected input shows a hint on its field.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.bradenia.dafy.c2c.util.IdCardUtil;

 class ResetPasswordSubmitListener implements View.OnClickListener {
	final FindLoginPasswordActivity activity;
	private final String phone;

	ResetPasswordSubmitListener(FindLoginPasswordActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}


	@Override public void onClick(View v) {
		// Disabling first blocks repeat taps while the check runs; each rejection below re-enables
		// the button, but the success path leaves it disabled.
		activity.nextStep2Button.setEnabled(false);
		String identityCard = activity.identityCardEdit.getText().toString().trim();//身份证号码
		String smsCode = activity.smsCodeEdit.getText().toString().trim();// 验证码
		if (TextUtils.isEmpty(identityCard)) {
			activity.showEditHint(activity.context, activity.identityCardEdit, "请输入您注册的身份证号码");
			activity.nextStep2Button.setEnabled(true);
			return;
		}
		else if (!IdCardUtil.isIdCardNumber(identityCard) && !IdCardUtil.isIdCardFormat(identityCard)) {
			activity.showEditHint(activity.context, activity.identityCardEdit, "身份证号码格式不正确");
			activity.nextStep2Button.setEnabled(true);
			return;
		}
		else if (TextUtils.isEmpty(smsCode)) {
			activity.showEditHint(activity.context, activity.smsCodeEdit, "请输入短信验证码");
			activity.nextStep2Button.setEnabled(true);
			return;
		}
		else if (smsCode.length() != 6) {
			activity.showEditHint(activity.context, activity.smsCodeEdit, "验证码格式错误");
			activity.nextStep2Button.setEnabled(true);
			return;

		}
		activity.verifySmsCode(phone, smsCode, identityCard);
	}
}
