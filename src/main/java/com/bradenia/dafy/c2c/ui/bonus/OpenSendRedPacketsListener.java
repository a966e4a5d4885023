/*
 * "Done" handler on the payment-success dialog: it passes the paid packet as the serializable
 * "redPackets" extra to SendRedPacketsActivity.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.os.Bundle;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/** 打开发达赏页面 */
class OpenSendRedPacketsListener extends MessageDialog.ButtonClickListener {

	final CreateRedPacketPayCallback owner;
	private final RedPacketData redPacket;

	OpenSendRedPacketsListener(CreateRedPacketPayCallback owner, RedPacketData redPacket) {
		this.owner = owner;
		this.redPacket = redPacket;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 完成
		dialog.cancel();
		// 跳转至发达赏页面
		Bundle extras = new Bundle();
		extras.putSerializable("redPackets", redPacket);
		owner.activity.openActivity(SendRedPacketsActivity.class, extras);
		// Finishing after the new screen is started removes the create screen from the back stack.
		owner.activity.finish();
	}
}
