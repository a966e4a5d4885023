/*
 * Dialog button handler for MyRedPacketsActivity that dismisses the dialog and calls addUserMoney
 * with the current user's mobile and customer id.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class ContactCustomerListener extends MessageDialog.ButtonClickListener {

	final MyRedPacketsActivity activity;

	ContactCustomerListener(MyRedPacketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.addUserMoney(activity.userBean.getMobile(), activity.userBean.getCustomerId());
	}
}
