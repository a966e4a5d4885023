/*
 * Password prompt opened by RetryPayPasswordListener; once the prompt reports a verified password,
 * it pays for the packet through the activity's payRedPacket.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.content.Context;

class PayPasswordCallback extends PayPasswordPrompt {

	final RetryPayPasswordListener owner;

	PayPasswordCallback(RetryPayPasswordListener owner, Context context, RedPacketData redPacket) {
		super(context, redPacket);
		this.owner = owner;
	}

	@Override
	public void onPasswordVerified(RedPacketData redPacket, String password) {
		owner.owner.activity.payRedPacket(redPacket, password);
	}
}
