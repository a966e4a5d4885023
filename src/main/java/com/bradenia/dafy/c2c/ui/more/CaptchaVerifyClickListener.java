/*
 * Checks the captcha typed in FindLoginPasswordActivity against the stored captchaCode, in order:
 * empty, mismatch, then age. Only when all three pass does it request verification for the phone
 * number, with its spaces removed.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.InputUtils;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * Validates the captcha input before submitting the mobile number in
 * {@link FindLoginPasswordActivity}
 * <p>
 * 进入修改密码页面，点击下一步按钮是进行的逻辑操作
 */
class CaptchaVerifyClickListener implements View.OnClickListener {

	final FindLoginPasswordActivity activity;

	CaptchaVerifyClickListener(FindLoginPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String mobile = activity.mobilePhoneText.getText().toString()
				.replaceAll(" ", "");
		String vc = activity.verifyCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(vc)) {
			// 验证码为空
			activity.showEditHint(activity.context, activity.verifyCodeEdit,
					"请输入图上的验证码");
		} else if (!vc.equals(activity.captchaCode)) {
			// 验证码错误
			activity.showEditHint(activity.context, activity.verifyCodeEdit,
					"验证码不正确");
		} else if ((((Utils.getBeijingTime() - C2cApp
				.getLastCreateVerifyCodeTime())) / 1000L) > 120L) {
			// The image counts as expired once more than 120 whole seconds have passed since the
			// last load time. Integer division means 120.9 s still passes and 121 s fails.
			activity.showEditHint(activity.context, activity.verifyCodeEdit,
					"验证码超时，请重新输入");
			// 清空输入框里面的验证码；重新生成验证码图片
			activity.verifyCodeEdit.setText("");
			// Requests a new captcha image so the user can retry with a fresh code.
			InputUtils.loadCaptcha(activity.loginStateListener);

		} else {
			activity.requestVerifyCode(mobile);
		}
	}
}
