/*
 * Cancel button of the loan confirmation dialog: it closes the dialog and re-enables the apply
 * button that LoanSubmitListener disabled.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class LoanCancelListener extends MessageDialog.ButtonClickListener {

	final LoanSubmitListener parent;

	LoanCancelListener(LoanSubmitListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		parent.activity.applyButton.setEnabled(true);
	}
}
