/*
 * Second step of the PEUpmpPayUI expiry picker: it shows the month already held in ui.expiry next
 * to the chosen year, then stores year followed by month. With month M and year Y, the field shows
 * M/Y and expiry becomes YM.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class UpmpExpiryMonthListener implements DialogInterface.OnClickListener {
	final UpmpExpiryYearListener parent;
	UpmpExpiryMonthListener(UpmpExpiryYearListener parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		parent.ui.cardExpiryInput.setText(parent.ui.expiry + "/"+PayUtil.getYears()[which]);
		parent.ui.expiry = PayUtil.getYears()[which]+parent.ui.expiry;
	}
}
