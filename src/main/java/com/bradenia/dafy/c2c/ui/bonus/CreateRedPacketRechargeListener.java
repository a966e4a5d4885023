/*
 * Recharge button on the insufficient-balance dialog: it refreshes user info, then either shows a
 * toast about offline signing or closes the dialog and opens O2ORechargeActivity.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.o2o.O2ORechargeActivity;

class CreateRedPacketRechargeListener extends MessageDialog.ButtonClickListener {

	final CreateRedPacketPayCallback owner;

	CreateRedPacketRechargeListener(CreateRedPacketPayCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 立刻充值
		owner.activity.refreshUserInfo();
		// state is read as soon as refreshUserInfo returns; when state is "2" the dialog stays
		// open and only the toast appears.
		if ("2".contains(owner.activity.state)) {
			owner.activity.showToast("需要线下签约，如有需要拨打4001234567");
		} else {
			dialog.cancel();
			owner.activity.openActivity(O2ORechargeActivity.class);
		}
	}
}
