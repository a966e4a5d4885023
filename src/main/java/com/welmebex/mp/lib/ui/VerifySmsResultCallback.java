/*
 * Reports the outcome of an SMS send as a toast, going only by status and sendstatus; the
 * signature flag is not read. A non-zero status shows the server's description.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.UpmpVerifySmsMsg;
import com.welmebex.mp.pay.R;

class VerifySmsResultCallback implements
		PayBaseActivity.Callback<UpmpVerifySmsMsg> {
	final PEUpmpPayVerifyUI ui;
	VerifySmsResultCallback(PEUpmpPayVerifyUI ui) {
		this.ui = ui;
	}

	@Override
	public void onResult(UpmpVerifySmsMsg reciveMessage, boolean threadState) {
		if (reciveMessage == null) {
			ui.showToast(ui.getString(R.string.server_error));
		} else {
			ui.logMessage(reciveMessage.toString());
			if ("0".equals(reciveMessage.getStatus())) {
				// With status 0, sendstatus 0 shows a fixed success text, 1 shows the send-failure
				// string, and anything else shows the undefined-service string.
				if ("0".equals(reciveMessage.getSendstatus())) {
					ui.showToast("发送成功");
				} else if ("1".equals(reciveMessage.getSendstatus())) {
					ui.showToast(ui.getString(R.string.sms_send_fail));
				} else {
					ui.showToast(ui.getString(R.string.undefined_service));
				}

			} else {
				ui.showToast(reciveMessage.getStatusdesc());

			}
		}
	}
}
