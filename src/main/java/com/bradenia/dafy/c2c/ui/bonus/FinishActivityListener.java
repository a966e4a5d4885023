/*
 * Closes both the order-created notice and the no-pay-password dialog beneath it, then finishes
 * CreateRedPacketsActivity.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/** 关闭当前页面 */
class FinishActivityListener extends MessageDialog.ButtonClickListener {

	private final MessageDialog dialog;
	final ShowOrderCreatedDialogListener owner;

	FinishActivityListener(ShowOrderCreatedDialogListener owner, MessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(MessageDialog dialog2) {
		// 确定
		dialog2.cancel();
		// The earlier dialog stayed open while the notice was shown, so it must be cancelled here
		// too.
		dialog.cancel();
		owner.owner.activity.finish();
	}
}
