package com.bradenia.dafy.c2c.ui.more;

import android.graphics.Bitmap;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.InputUtils;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * Callback for async request of captcha image download
 */
class CaptchaImageCallback extends InputUtils.ImageCallback {

	final FindLoginPasswordActivity activity;

	CaptchaImageCallback(FindLoginPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String verifyCode) {
		super.onImageLoaded(bitmap, verifyCode);

		// record the time of last loading a new verify code picture
		C2cApp.setLastCreateVerifyCodeTime(Utils.getBeijingTime());

		activity.captchaCode = verifyCode;
		activity.verifyCodeImage.setImageBitmap(bitmap);
	}
}
