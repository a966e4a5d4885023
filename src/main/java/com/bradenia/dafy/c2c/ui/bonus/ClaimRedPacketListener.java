/*
 * Confirm-button handler of the claim dialog built by RedPacketItemClickListener: it closes the
 * dialog and credits the current user through the owning activity's addUserMoney.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class ClaimRedPacketListener extends MessageDialog.ButtonClickListener {

	final RedPacketItemClickListener owner;

	ClaimRedPacketListener(RedPacketItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 领用
		dialog.dismiss();
		owner.activity.addUserMoney(owner.activity.userBean.getMobile(), owner.activity.userBean.getCustomerId());
	}
}
