/*
 * Keeps the first-step button of FindLoginPasswordActivity enabled only while the captcha field
 * holds exactly four characters after trimming, checked on every text change after the base
 * watcher has run.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;

/**
 * Custom text watcher to enable next step button based on content
 * 文本框监听器，
 */
class CaptchaInputWatcher extends EditTextWatcher {

	final FindLoginPasswordActivity activity;

	CaptchaInputWatcher(FindLoginPasswordActivity activity,
                        EditText editText, View clearButton, InputType display) {
		super(editText, clearButton, display);
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 监测到文本框内容发生改变
		super.onTextChanged(s, start, before, count);

		// Example: " ab12 " trims to four characters and enables the button, while "abc" or empty
		// text disables it.
		if (s == null || TextUtils.isEmpty(s.toString().trim())
				|| s.toString().trim().length() != 4) {
			activity.nextStep1Button.setEnabled(false);
		} else {
			activity.nextStep1Button.setEnabled(true);
		}
	}
}
