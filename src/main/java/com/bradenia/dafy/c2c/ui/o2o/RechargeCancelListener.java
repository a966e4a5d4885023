/*
 * Cancel handler for the recharge dialog. It dismisses the dialog and re-enables the recharge
 * activity's commit button so the user can submit again.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 线下支付充值：取消后恢复提交按钮
 */
class RechargeCancelListener extends MessageDialog.ButtonClickListener {

	final O2ORechargeActivity activity;
	
	RechargeCancelListener(O2ORechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		this.activity.commitButton.setEnabled(true);
	}
}
