/*
 * Second step of the PEUpmpPayVerifyUI expiry picker: it shows the month held in cardExpire next
 * to the chosen year, then stores year followed by month. With month M and year Y, the field shows
 * M/Y and cardExpire becomes YM.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class VerifyExpiryMonthListener implements DialogInterface.OnClickListener {
	final VerifyExpiryYearListener parent;

	VerifyExpiryMonthListener(VerifyExpiryYearListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.ui.expiryEdit.setText(parent.ui.cardExpire + "/"
				+ PayUtil.getYears()[which]);
		parent.ui.cardExpire = PayUtil.getYears()[which] + parent.ui.cardExpire;
	}
}
