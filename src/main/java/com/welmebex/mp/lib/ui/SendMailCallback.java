/*
 * Turns the reply to a send-mail request into a toast, then closes the payment screens whenever
 * the reply's flag is set.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.SendMailMsg;
import com.welmebex.mp.pay.R;

class SendMailCallback implements PayBaseActivity.Callback<SendMailMsg> {

	final SendMailUI activity;

	SendMailCallback(SendMailUI activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SendMailMsg message, boolean isInitiative) {
		// A null reply or an unverified one shows a toast and leaves the screens open, so the user
		// can retry.
		if (message == null) { // post失败
			activity.showToast(activity.getString(R.string.server_error));
		} else {
			if (message.isFlag()) {
				// status "0" routes on sendstatus: "0" sent, "1" failed, anything else undefined.
				if ("0".equals(message.getStatus())) {
					if ("0".equals(message.getSendstatus())) {
						activity.showToast(activity
								.getString(R.string.sendyemail));
					} else if ("1".equals(message.getSendstatus())) {
						activity.showToast(activity
								.getString(R.string.email_send_fail));
					} else {
						activity.showToast(activity
								.getString(R.string.undefined_service));
					}
				} else {
					// On a non-zero status the server's own statusdesc is shown.
					activity.showToast(message.getStatusdesc());
				}

				// This runs after a flagged reply of any status, including a failed send.
				activity.finishAll();
			} else {
				activity.showToast(activity
						.getString(R.string.data_verify_error));
			}
		}
	}

}
