/*
 * Confirm handler for the already-paid dialog; all it does is cancel that dialog.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class DismissDialogListener extends MessageDialog.ButtonClickListener {

	final CreateRedPacketPayCallback owner;

	DismissDialogListener(CreateRedPacketPayCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.cancel();
	}
}
