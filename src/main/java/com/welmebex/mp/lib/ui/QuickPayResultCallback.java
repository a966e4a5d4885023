/*
 * Handles the reply to a quick pay request: it shows a toast for a null or rejected reply, and
 * opens the payment result screen for an accepted one.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;

import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.pay.R;

class QuickPayResultCallback implements PayBaseActivity.Callback<PEQuickPayMsg> {
	final PEQuickPayUI ui;

	QuickPayResultCallback(PEQuickPayUI ui) {
		this.ui = ui;
	}

	public void onResult(PEQuickPayMsg payMsg, boolean ok) {
		// Order of checks: null, then status other than "0" (ignoring case, with the server's
		// description shown), then a false flag. Only a reply that passes all three reaches the
		// result screen.
		if (payMsg == null) {
			ui.showToast(ui.getString(R.string.server_error));
		} else {
			ui.logMessage(payMsg.toString());
			if (!"0".equalsIgnoreCase(payMsg.getStatus())) {
				ui.showToast(payMsg.getStatusDesc());
			} else if (payMsg.getFlag() == false) {
				ui.showToast(ui.getString(R.string.data_verify_error));
			} else {
				Intent intent = new Intent(ui, PEPayResultUI.class);
				// The whole message goes to PEPayResultUI under the "peQuickPayMsg" key.
				intent.putExtra("peQuickPayMsg", payMsg);
				ui.startActivity(intent);
			}
		}
	}
}
