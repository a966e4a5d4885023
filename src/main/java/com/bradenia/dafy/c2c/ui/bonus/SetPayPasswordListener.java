/*
 * "Set now" handler on the no-pay-password dialog: it cancels the dialog and opens
 * SetPayPasswordActivity.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

/** 未设置支付密码，立即设置 */
class SetPayPasswordListener extends MessageDialog.ButtonClickListener {

	final CreateRedPacketPayCallback owner;

	SetPayPasswordListener(CreateRedPacketPayCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 立刻设置
		dialog.cancel();
		owner.activity.openActivity(SetPayPasswordActivity.class);
	}
}
