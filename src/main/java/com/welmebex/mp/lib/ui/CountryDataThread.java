/*
 * Sorts the country groups by name on a worker thread, then signals readyHandler so the main
 * thread can enable the billing form.
 */
package com.welmebex.mp.lib.ui;

import android.os.Message;

class CountryDataThread extends Thread {
	final BillingFormActivity outer;

	CountryDataThread(BillingFormActivity billingFormActivity) {
		this.outer = billingFormActivity;
	}

	@Override
	public void run() {
		super.run();
		this.outer.sortByName(this.outer.nations.getGroups());
		Message.obtain();
		this.outer.readyHandler.sendEmptyMessage(0);
	}
}
