/*
 * Turns the reply to an SMS verification request on the quick pay screen into a toast, and stops
 * the resend countdown only when the reply is null.
 */
package com.welmebex.mp.lib.ui;

import android.util.Log;

import com.welmebex.mp.lib.message.UpmpVerifySmsMsg;
import com.welmebex.mp.lib.views.TextCountDownTimer;
import com.welmebex.mp.pay.R;

class QuickPaySmsCallback implements PayBaseActivity.Callback<UpmpVerifySmsMsg> {
	final PEQuickPayUI ui;
	private final TextCountDownTimer timer;

	QuickPaySmsCallback(PEQuickPayUI ui, TextCountDownTimer timer) {
		this.ui = ui;
		this.timer = timer;
	}

	public void onResult(UpmpVerifySmsMsg bean, boolean ok) {
		// Only the null case cancels the timer; in every other branch the countdown keeps running.
		if (bean == null) {
			ui.showToast(ui.getString(R.string.server_error));
			timer.cancel();
		} else {
			ui.logMessage(bean.toString());
			// Logs the reply a second time under the "SB" tag with the platform logger.
			Log.d("SB", bean.toString());
			// Order: a false flag, then status other than "0"; past those, status is "0", so
			// sendstatus alone decides between sent and failed.
			if (!bean.isFlag()) {
				ui.showToast(ui.getString(R.string.data_verify_error));
			} else if (!"0".equals(bean.getStatus())) {
				ui.showToast(ui.getString(R.string.data_handle_error));
			} else if ("0".equalsIgnoreCase(bean.getStatus())
					&& "0".equalsIgnoreCase(bean.getSendstatus())) {
				ui.showToast(ui.getString(R.string.sms_send_successed));
			} else {
				ui.showToast(ui.getString(R.string.sms_send_failed));
			}
		}
	}
}
