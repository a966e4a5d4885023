/*
 * Click handler for a message dialog button: it dismisses the dialog, then finishes the activity
 * held by the owning CreditCommitHandler.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CreditSubmittedListener extends MessageDialog.ButtonClickListener {

	final CreditCommitHandler owner;
	CreditSubmittedListener(CreditCommitHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}

}
