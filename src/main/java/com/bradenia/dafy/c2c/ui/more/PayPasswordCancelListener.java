/*
 * Cancel button of the failed pay password dialog built by SetPayPasswordCallback; it closes the
 * dialog and finishes the owner's activity.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 密码设置失败，取消按钮被点击
 */
class PayPasswordCancelListener extends MessageDialog.ButtonClickListener {

	final SetPayPasswordCallback owner;

	PayPasswordCancelListener(SetPayPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
