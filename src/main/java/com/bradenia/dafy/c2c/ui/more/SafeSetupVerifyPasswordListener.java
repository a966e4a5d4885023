/*
 * Checks the login password typed into the activity's dialog field by encrypting the trimmed text
 * with the default codec and comparing it with the stored encrypted value. A match opens gesture
 * password setup and finishes this screen; a mismatch shows a toast and resyncs the switch.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

/**
 * 密码验证监听器
 */
class SafeSetupVerifyPasswordListener extends MessageDialog.ButtonClickListener {
	final SafeSetupActivity activity;

	SafeSetupVerifyPasswordListener(SafeSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		// 判断输入的密码与原登录密码是否相符
		String password = Base64DesCodec.encryptDefault(activity.loginPasswordEdit
				.getText().toString().trim());
		if (password.equals(C2cApp.getLoginPassword())) {
			activity.openActivity(GesturePasswordSetActivity.class);
			activity.finish();
		} else {
			activity.showToast("登录密码错误");
			activity.syncGestureSwitch();
		}
	}
}
