/*
 * First step of the expiry picker: it stores the month at the clicked index in cardExpire and
 * opens a year list handled by VerifyExpiryMonthListener. This step resets cardExpire, so each
 * pick must start here; otherwise the year would be prepended to a combined value.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

class VerifyExpiryYearListener implements DialogInterface.OnClickListener {

	final PEUpmpPayVerifyUI ui;
	VerifyExpiryYearListener(PEUpmpPayVerifyUI ui) {
		this.ui = ui;
	}

	public void onClick(DialogInterface dialog, int which) {
		ui.cardExpire = PayUtil.getMonths()[which];
		new AlertDialog.Builder(ui)
		.setTitle(ui.getString(R.string.card_allow_year))
		.setItems(PayUtil.getYears(),new VerifyExpiryMonthListener(this))
		.show();
	}
}
