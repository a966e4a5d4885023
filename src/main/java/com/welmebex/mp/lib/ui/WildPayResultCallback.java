/*
 * Handles a pay reply: status 1 shows the server's description, and otherwise a failed signature
 * flag shows a verification error. Any other reply with the flag set opens PEPayResultUI carrying
 * the message under visaPayReturnMsg.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;

import com.welmebex.mp.lib.message.WildPayMsg;
import com.welmebex.mp.pay.R;

class WildPayResultCallback implements
		PayBaseActivity.Callback<WildPayMsg> {
	final PEWildPayUI ui;
	WildPayResultCallback(PEWildPayUI ui) {
		this.ui = ui;
	}

	@Override
	public void onResult(WildPayMsg reciveMessage, boolean threadState) {
		if (reciveMessage == null) {
			ui.showToast(ui.getString(R.string.server_error));
		} else {
			ui.logMessage(reciveMessage.toString());
			// Only "1" counts as failure here, so a null or any other status with a good flag
			// still reaches the result screen.
			if ("1".equals(reciveMessage.getStatus())) {
				ui.showToast(reciveMessage.getStatusdesc());
			}else if (!reciveMessage.isFlag()) {
				ui.showToast(ui.getString(R.string.data_verify_error));
			}  else {

				Intent activity = new Intent(ui,
						PEPayResultUI.class);
				activity.putExtra("visaPayReturnMsg", reciveMessage);
				ui.startActivity(activity);
			}
		}

	}
}
