/*
 * "Re-enter" handler on the wrong-password dialog: it cancels the dialog and creates a
 * PayPasswordCallback, whose verified password is used to pay for the same packet again.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/** 支付错误密码，重新输入 */
class RetryPayPasswordListener extends MessageDialog.ButtonClickListener {

	final CreateRedPacketPayCallback owner;
	private final RedPacketData redPacket;

	RetryPayPasswordListener(CreateRedPacketPayCallback owner, RedPacketData redPacket) {
		this.owner = owner;
		this.redPacket = redPacket;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 重新输入
		dialog.cancel();
		new PayPasswordCallback(this, owner.activity.context, redPacket);
	}
}
