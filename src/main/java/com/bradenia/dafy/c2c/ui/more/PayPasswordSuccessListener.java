/*
 * Confirm button of the pay password success dialog; closes the dialog and finishes the owner's
 * activity.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 密码设置成功按钮被点击
 */
class PayPasswordSuccessListener extends MessageDialog.ButtonClickListener {

	final SetPayPasswordCallback owner;

	PayPasswordSuccessListener(SetPayPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
