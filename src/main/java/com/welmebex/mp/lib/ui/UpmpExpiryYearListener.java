/*
 * First step of the expiry picker: it stores the month at the clicked index in ui.expiry and opens
 * a year list whose clicks go to UpmpExpiryMonthListener. This step resets expiry, so each pick
 * must start here; otherwise the year would be prepended to an already combined value.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

class UpmpExpiryYearListener implements DialogInterface.OnClickListener {
	final PEUpmpPayUI ui;
	UpmpExpiryYearListener(PEUpmpPayUI ui) {
		this.ui = ui;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		ui.expiry = PayUtil.getMonths()[which];
		new AlertDialog.Builder(ui)
		.setTitle(ui.getString(R.string.card_allow_year))
		.setItems(PayUtil.getYears(),new UpmpExpiryMonthListener(this)).show();
	}
}
