/*
 * Confirm button of the online service exit dialog: closes the dialog and then finishes
 * OnLineServerActivity.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 退出监听器
 */
class OnLineServerExitListener extends MessageDialog.ButtonClickListener {

	final OnLineServerActivity activity;

	OnLineServerExitListener(OnLineServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.finish();
	}

}
