/*
 * Confirm button of the loan confirmation dialog: it closes the dialog and passes the amount,
 * captured when the dialog was built, to the activity's submitApply.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.math.BigDecimal;

class LoanConfirmListener extends MessageDialog.ButtonClickListener {

	final LoanSubmitListener parent;
	
	private final BigDecimal amount;
	
	LoanConfirmListener(LoanSubmitListener parent,BigDecimal amount){
		this.parent = parent;
		this.amount = amount;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		parent.activity.submitApply(amount);
	}
}
