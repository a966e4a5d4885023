/*
 * Confirm button of the login password dialog. It closes the dialog and passes the field's trimmed
 * text to the activity's verifyLoginPassword, so leading and trailing spaces are never checked.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.widget.EditText;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 登录密码校验确定按钮单击事件
 */
class SafeSetupPasswordConfirmListener extends MessageDialog.ButtonClickListener {
	final SafeSetupActivity activity;
	private final EditText passwordField;

	SafeSetupPasswordConfirmListener(SafeSetupActivity activity,
			EditText passwordField) {
		this.activity = activity;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		// 校验登录密码是否正确
		activity.verifyLoginPassword(passwordField.getText().toString().trim());
	}
}
