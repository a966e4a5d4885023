/*
 * Dialog button listener that moves from the find-password flow to the credit-info screen,
 * carrying the customer id along.
 */
package com.bradenia.dafy.c2c.ui;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CreditInfoDialogListener extends MessageDialog.ButtonClickListener {

	CreditInfoDialogListener(com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity) {
		this.activity = activity;
	}

	final com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity;

	@Override
	public void onClick(MessageDialog messageDialog) {
		messageDialog.dismiss();

		Intent intent = new Intent(activity.context,
				CommitCreditInfoActivity.class);
		// The next activity reads the customer under the "customerId" extra.
		intent.putExtra("customerId", activity.customerId);
		this.activity.startActivity(intent);
		// Finishing here removes the current activity, so back navigation does not return to it.
		this.activity.finish();
	}

}
