/*
 * Turns the reply to an SMS request into a toast. No reply gives a server error and a failed
 * signature flag gives a verification error. A non-zero status shows the server's description.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.UpmpVerifySmsMsg;
import com.welmebex.mp.pay.R;

class UpmpPayResultCallback implements
		PayBaseActivity.Callback<UpmpVerifySmsMsg> {
	final PEUpmpPayUI ui;

	UpmpPayResultCallback(PEUpmpPayUI ui) {
		this.ui = ui;
	}

	@Override
	public void onResult(UpmpVerifySmsMsg reciveMessage, boolean threadState) {
		if (reciveMessage == null) {
			ui.showToast(ui.getString(R.string.server_error));
		} else {
			ui.logMessage(reciveMessage.toString());
			if (reciveMessage.isFlag()) {
				if ("0".equals(reciveMessage.getStatus())) {
					// With status 0, sendstatus 0 shows nothing, 1 shows the send-failure text,
					// and any other value shows the undefined-service text.
					if (!"0".equals(reciveMessage.getSendstatus())) {
						if ("1".equals(reciveMessage.getSendstatus())) {
							ui.showToast(ui.getString(R.string.sms_send_fail));
						} else {
							ui.showToast(ui
									.getString(R.string.undefined_service));
						}

					}
				} else {
					ui.showToast(reciveMessage.getStatusdesc());
				}

			} else {
				ui.showToast(ui.getString(R.string.data_verify_error));
			}
		}
	}
}
