/*
 * Reloads the captcha image, then empties the verify code field and gives it focus so the user can
 * type the new code at once.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;

import com.bradenia.dafy.c2c.util.InputUtils;

/**
 * Reloads the captcha image and clears the verify code input
 */
class ClearCaptchaClickListener implements View.OnClickListener {

	final FindLoginPasswordActivity activity;

	ClearCaptchaClickListener(FindLoginPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputUtils.loadCaptcha(activity.loginStateListener);
		activity.verifyCodeEdit.setText("");
		activity.verifyCodeEdit.requestFocus();
	}

}
