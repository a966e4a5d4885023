/*
 * Dialog button listener that closes the dialog and then has OnLineServerActivity run
 * loadOnlineServer again.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class OnLineServerLogoutListener extends MessageDialog.ButtonClickListener {

	final OnLineServerActivity activity;

	OnLineServerLogoutListener(OnLineServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		activity.loadOnlineServer();
	}

}
