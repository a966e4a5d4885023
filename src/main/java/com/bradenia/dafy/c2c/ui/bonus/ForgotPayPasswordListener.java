/*
 * "Forgot password?" handler on the wrong-password dialog: it cancels the dialog and opens
 * SetPayPasswordActivity, the same screen SetPayPasswordListener opens.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

/** 支付错误密码，忘记密码 */
class ForgotPayPasswordListener extends MessageDialog.ButtonClickListener {

	final CreateRedPacketPayCallback owner;

	ForgotPayPasswordListener(CreateRedPacketPayCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 忘记密码
		dialog.cancel();
		owner.activity.openActivity(SetPayPasswordActivity.class);
	}
}
