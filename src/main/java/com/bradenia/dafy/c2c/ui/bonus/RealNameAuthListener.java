/*
 * Confirm handler of the real-name dialog: it dismisses the dialog and starts
 * CommitCreditInfoActivity.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.CommitCreditInfoActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RealNameAuthListener extends MessageDialog.ButtonClickListener {

	final RedPacketItemClickListener owner;

	RealNameAuthListener(RedPacketItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 实名认证
		dialog.dismiss();
		Intent i = new Intent(owner.activity.context, CommitCreditInfoActivity.class);
		// The id comes from the activity's customerId field, not from userBean.
		i.putExtra("customerId", owner.activity.customerId);
		owner.activity.startActivity(i);
	}
}
