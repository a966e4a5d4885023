/*
 * Cancel handler on the no-pay-password dialog: it leaves that dialog open and stacks a notice
 * that the order was already created.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class ShowOrderCreatedDialogListener extends MessageDialog.ButtonClickListener {

	final CreateRedPacketPayCallback owner;

	ShowOrderCreatedDialogListener(CreateRedPacketPayCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		// 取消
		MessageDialog alertDialog = new MessageDialog(owner.activity.context);
		alertDialog.setTitleText("提示").setMessage("您刚才创建的达赏已生成订单，可以从我的达赏里面查看订单详情！");
		// The original dialog is handed on so FinishActivityListener can close it along with the
		// notice.
		alertDialog.setConfirmButton("确定", new FinishActivityListener(this, dialog));
		alertDialog.show();
	}
}
