/*
 * Second step of the PEUpopInfoUI expiry picker: it stores the year at the clicked index in
 * expireYear and writes month, month suffix, year and year suffix into expiryEdit. It then closes
 * the single-choice dialog, which does not close on a click by itself.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

class UpopExpiryMonthListener implements DialogInterface.OnClickListener {
	final UpopExpiryYearListener parent;

	UpopExpiryMonthListener(UpopExpiryYearListener parent) {
		this.parent = parent;
	}

	/**
	 * The int parameter shadows the field, so the field is reached through this.parent.
	 */
	public void onClick(DialogInterface dialog, int parent) {
		this.parent.ui.expireYear = PayUtil.getYears()[parent];
		this.parent.ui.expiryEdit.setText(this.parent.ui.expireMonth
				+ this.parent.ui.getString(R.string.month_)
				+ this.parent.ui.expireYear + this.parent.ui.getString(R.string.year_));
		dialog.dismiss();
	}
}
