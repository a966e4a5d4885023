/*
 * Spinner listener for the account bank. It logs the chosen bank name and converts it to a bank
 * code, which it stores in the credit-info activity's selectedBank field.
 */
package com.bradenia.dafy.c2c.ui;

import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.util.AddressUtil;

class BankSelectedListener implements AdapterView.OnItemSelectedListener {

	final CommitCreditInfoActivity activity;

	BankSelectedListener(CommitCreditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, View view,
			final int position, long id) {
		final String bankName = (String) parent.getItemAtPosition(position);
		this.activity.logMessage("选择的开户银行：" + bankName);
		// A null item leaves selectedBank as it was; otherwise AddressUtil.findCode looks the name
		// up in AppConstants.bankCodesAlt.
		if (bankName != null) {
			//将银行名转换成银行编码
			this.activity.selectedBank = AddressUtil.findCode(
					AppConstants.bankCodesAlt, bankName);

			this.activity.logMessage("bankNameCode = "
					+ this.activity.selectedBank);

		}
	}

	/**
	 * Clearing the selection keeps the last stored bank code.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
