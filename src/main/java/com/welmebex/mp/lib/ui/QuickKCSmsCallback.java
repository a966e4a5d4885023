/*
 * Turns the reply to an SMS verification request on the KC screen into one toast, testing the
 * reply in a fixed order.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.UpmpVerifySmsMsg;
import com.welmebex.mp.pay.R;

class QuickKCSmsCallback implements PayBaseActivity.Callback<UpmpVerifySmsMsg> {
    final PEQuickKCUI ui;

    QuickKCSmsCallback(PEQuickKCUI ui) {
        this.ui = ui;
    }

    public void onResult(UpmpVerifySmsMsg bean, boolean ok) {
        // Order of checks: null, then a false flag (verification error), then status other than
        // "0" (handling error). Past those, status is "0", so sendstatus alone chooses between the
        // sent and failed messages.
        if (bean == null) {
            ui.showToast(ui.getString(R.string.server_error));
        } else {
            ui.logMessage(bean.toString());
            if (!bean.isFlag()) {
                ui.showToast(ui.getString(R.string.data_verify_error));
            } else if (!"0".equals(bean.getStatus())) {
                ui.showToast(ui.getString(R.string.data_handle_error));
            } else if ("0".equalsIgnoreCase(bean.getStatus()) && "0".equalsIgnoreCase(bean.getSendstatus())) {
                ui.showToast(ui.getString(R.string.sms_send_successed));
            } else {
                ui.showToast(ui.getString(R.string.sms_send_failed));
            }
        }
    }
}
