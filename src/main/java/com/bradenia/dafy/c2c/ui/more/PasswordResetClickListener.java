/*
 * Checks the new and confirm passwords in a fixed order and shows a hint on the first field that
 * fails. Only when every check passes does it submit both, with the username given at
 * construction.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

/**
 * Validates password reset request, using UI feedback to notify user of
 * issues before saving password
 *
 * 点击保存密码按钮时
 */
class PasswordResetClickListener implements View.OnClickListener {

	final FindLoginPasswordActivity activity;
	private final String username;

	PasswordResetClickListener(FindLoginPasswordActivity activity,
                               String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public void onClick(View v) {
		// 获得用户输入的新密码和确认密码
		String newPassword = activity.newPasswordEdit.getText().toString()
				.trim();
		String rePassword = activity.rePasswordEdit.getText().toString().trim();
		// Both emptiness checks run before any length check, so a new password "abc" with an empty
		// confirm reports the missing confirm first.
		if (TextUtils.isEmpty(newPassword)) {
			activity.showEditHint(activity.context, activity.newPasswordEdit,
					"请输入新密码！");
		} else if (TextUtils.isEmpty(rePassword)) {
			activity.showEditHint(activity.context, activity.rePasswordEdit,
					"请输入确认密码！");
		} else if (newPassword.length() < 6 || newPassword.length() > 20) {
			// The allowed length is 6 to 20 inclusive after trimming: 5 fails, 6 and 20 pass, and
			// 21 fails.
			activity.showEditHint(activity.context, activity.newPasswordEdit,
					"登录密码长度为6至20位！");
		} else if (rePassword.length() < 6 || rePassword.length() > 20) {
			activity.showEditHint(activity.context, activity.rePasswordEdit,
					"确认密码长度为6至20位！");
		} else if (!Utils.isValidPassword(activity.context,
				activity.newPasswordEdit.getText().toString().trim())) {
			// Character rules come from Utils.isValidPassword and are checked only after both
			// lengths pass.
			activity.showEditHint(activity.context, activity.newPasswordEdit,
					"登录密码包含非法字符！");
		} else if (!Utils.isValidPassword(activity.context, rePassword)) {
			activity.showEditHint(activity.context, activity.rePasswordEdit,
					"确认密码中包含非法字符！");
		} else if (!rePassword.equals(newPassword)) {
			// Equality is checked last, so a mismatch is reported only when both passwords are
			// acceptable on their own.
			activity.showEditHint(activity.context, activity.rePasswordEdit,
					"两次输入的新密码不一致！");
		} else {
			// 开始去提交保存密码的请求
			activity.submitNewPassword(username, newPassword, rePassword);
		}
	}

}
