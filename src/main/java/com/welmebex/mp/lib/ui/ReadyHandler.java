/*
 * Runs on the main thread when CountryDataThread finishes: it unlocks the form's clicks and labels
 * the country field with the group at provinceIndex in the sorted list.
 */
package com.welmebex.mp.lib.ui;

import android.os.Handler;
import android.os.Message;

class ReadyHandler extends Handler {
	final BillingFormActivity outer;

	ReadyHandler(BillingFormActivity billingFormActivity) {
		this.outer = billingFormActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.outer.dataLoaded = true;
		this.outer.countryText.setText(this.outer.nations.getGroups().get(
				this.outer.provinceIndex).getGroupName());
	}
}
