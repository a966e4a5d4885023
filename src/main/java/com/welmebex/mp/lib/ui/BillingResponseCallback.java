/*
 * Handles the reply to the billing request: a null reply shows a server-error toast, status "1"
 * shows the server's own description, a reply whose flag is false shows a data-verification toast,
 * and any other reply opens PEPayResultUI with the message under "visaPayReturnMsg".
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;

import com.welmebex.mp.lib.message.WildPayMsg;
import com.welmebex.mp.pay.R;

class BillingResponseCallback implements PayBaseActivity.Callback<WildPayMsg> {
	final BillingFormActivity outer;

	BillingResponseCallback(BillingFormActivity billingFormActivity) {
		this.outer = billingFormActivity;
	}

	@Override
	public void onResult(WildPayMsg result, boolean success) {
		if (result == null) {
			this.outer.showToast(this.outer.getString(R.string.server_error));
			return;
		}
		this.outer.logMessage(result.toString());
		if ("1".equals(result.getStatus())) {
			this.outer.showToast(result.getStatusdesc());
		} else if (!result.isFlag()) {
			this.outer.showToast(this.outer.getString(R.string.data_verify_error));
		} else {
			Intent resultIntent = new Intent(this.outer, PEPayResultUI.class);
			resultIntent.putExtra("visaPayReturnMsg", result);
			this.outer.startActivity(resultIntent);
		}
	}
}
