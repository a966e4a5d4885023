/*
 * First step of the expiry picker: it stores the month at the clicked index in expireMonth and
 * closes that dialog. It then opens a year list with nothing preselected (-1) whose clicks go to
 * UpopExpiryMonthListener.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

class UpopExpiryYearListener implements DialogInterface.OnClickListener {

	final PEUpopInfoUI ui;
	UpopExpiryYearListener(PEUpopInfoUI ui) {
		this.ui = ui;
	}
	public void onClick(DialogInterface dialog, int parent) {
		ui.expireMonth = PayUtil.getMonths()[parent];
		dialog.dismiss();
		new AlertDialog.Builder(ui)
				.setTitle(ui.getString(R.string.card_allow_year))
				.setSingleChoiceItems(PayUtil.getYears(), -1,
						new UpopExpiryMonthListener(this)).show();
	}
}
