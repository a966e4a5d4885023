/*
 * Retry button for a failed red-packet payment: it closes the dialog and calls payRedPacket again
 * with the same packet and password hash, so the user does not re-enter the password.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CreateRedPacketRetryPayListener extends MessageDialog.ButtonClickListener {

	final CreateRedPacketPayCallback owner;
	private final RedPacketData redPacket;
	private final String passwordHash;

	CreateRedPacketRetryPayListener(CreateRedPacketPayCallback owner, RedPacketData redPacket, String passwordHash) {
		this.owner = owner;
		this.redPacket = redPacket;
		this.passwordHash = passwordHash;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 重试
		dialog.cancel();
		owner.activity.payRedPacket(redPacket, passwordHash);
	}
}
