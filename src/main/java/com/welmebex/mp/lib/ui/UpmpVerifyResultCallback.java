/*
 * Checks a signed verification reply. When status is 0 and the signature flag is set, it opens
 * PEPayResultUI with the whole message under the extra upmpVerifyPay; every other case only shows
 * a toast.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;

import com.welmebex.mp.lib.message.UpmpVerifySignMsg;
import com.welmebex.mp.pay.R;

class UpmpVerifyResultCallback implements
		PayBaseActivity.Callback<UpmpVerifySignMsg> {
	final PayBaseActivity ui;
	UpmpVerifyResultCallback(PayBaseActivity ui) {
		this.ui = ui;
	}

	@Override
	public void onResult(UpmpVerifySignMsg reciveMessage, boolean threadState) {
		if (reciveMessage == null) {
			ui.showToast(ui.getString(R.string.server_error));
		} else {
			ui.logMessage(reciveMessage.toString());

			// Status is tested before the flag, so a non-zero status shows the server's
			// description even when the signature did not verify.
			if (!"0".equals(reciveMessage.getStatus())) {
				ui.showToast(reciveMessage.getStatusdesc());
			} else if (!reciveMessage.isFlag()) {
				ui.showToast(ui.getString(R.string.data_verify_error));
			} else {
				Intent activity = new Intent(ui, PEPayResultUI.class);
				activity.putExtra("upmpVerifyPay", reciveMessage);
				ui.startActivity(activity);
			}
		}
	}

}
