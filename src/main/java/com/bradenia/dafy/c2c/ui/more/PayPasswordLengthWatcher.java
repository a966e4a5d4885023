/*
 * Text watcher for the SMS code field. It keeps the base clear-button behaviour and enables the
 * next step button only while the trimmed input is exactly six characters long.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;
import android.widget.EditText;

import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;

/**
 * 文本长度改变监听器
 */
class PayPasswordLengthWatcher extends EditTextWatcher {

	final SetPayPasswordActivity activity;

	PayPasswordLengthWatcher(SetPayPasswordActivity activity, EditText field,
			View clearButton, InputType inputType) {
		super(field, clearButton, inputType);
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		// 校验短信验证码是否输入完毕
		String input = s.toString().trim();
		// Five or seven characters, or six with a space trimmed down to five, leave the button
		// disabled.
		if (input.length() == 6) {
			// 启动下一步按钮
			activity.nextStepBtn.setEnabled(true);
		} else {
			activity.nextStepBtn.setEnabled(false);
		}
	}
}
