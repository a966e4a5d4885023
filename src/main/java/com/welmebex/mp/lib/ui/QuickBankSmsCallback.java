/*
 * Reports the result of an SMS code request as a toast and stops the resend countdown when the
 * request has failed.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.QuickKCSignMsg;
import com.welmebex.mp.lib.views.TextCountDownTimer;
import com.welmebex.mp.pay.R;

@SuppressWarnings("rawtypes")
class QuickBankSmsCallback implements PayBaseActivity.Callback<QuickKCSignMsg> {
	final PEQuickBankUI ui;
	private final TextCountDownTimer timer;

	QuickBankSmsCallback(PEQuickBankUI ui, TextCountDownTimer timer) {
		this.ui = ui;
		this.timer = timer;
	}

	public void onResult(QuickKCSignMsg bean, boolean ok) {
		// A null result and status "1" both cancel the timer; status "0" shows the success text,
		// and any other status shows the server's description while the countdown keeps running.
		if (bean == null) {
			ui.showToast(ui.getString(R.string.server_error));
			timer.cancel();
		} else {
			ui.logMessage(bean.toString());
			if ("1".equals(bean.getStatus())) {
				ui.showToast(bean.getStatusdesc());
				timer.cancel();
			} else if ("0".equals(bean.getStatus())) {
				ui.showToast(ui.getString(R.string.sms_send_success));
			} else {
				ui.showToast(bean.getStatusdesc());
			}
		}
	}
}
