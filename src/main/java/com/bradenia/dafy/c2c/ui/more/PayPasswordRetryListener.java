/*
 * Retry button of the failed pay password dialog: closes the dialog, opens a new
 * SetPayPasswordActivity and finishes the current one.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 重设按钮被点击
 */
class PayPasswordRetryListener extends MessageDialog.ButtonClickListener {

	final SetPayPasswordCallback owner;

	PayPasswordRetryListener(SetPayPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		// 重新打开该Activity，并结束本Activity
		owner.activity.openActivity(SetPayPasswordActivity.class);
		owner.activity.finish();
	}
}
