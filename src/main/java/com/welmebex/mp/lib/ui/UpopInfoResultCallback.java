/*
 * Acts on an open-status reply. No reply, a failed signature flag or a non-zero status each end in
 * a toast. With status 0, openstatus 1 starts PEUpopPayUI, 3 shows the open description, and any
 * other value shows the undefined-service text.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;

import com.welmebex.mp.lib.message.UpopSignMsg;
import com.welmebex.mp.pay.R;

class UpopInfoResultCallback implements
		PayBaseActivity.Callback<UpopSignMsg> {
	final PEUpopInfoUI ui;
	UpopInfoResultCallback(PEUpopInfoUI ui) {
		this.ui = ui;
	}

	@Override
	public void onResult(UpopSignMsg reciveMessage, boolean threadState) {
		if (reciveMessage == null) {
			ui.showToast(ui.getString(R.string.server_error));
		} else {
			
			ui.logMessage(reciveMessage.toString());
			if (!reciveMessage.isFlag()) {
				ui.showToast(ui.getString(R.string.data_verify_error));
			} else if (!"0".equals(reciveMessage.getStatus())) {

				ui.showToast(reciveMessage.getStatusdesc());

			} else if ("1".equals(reciveMessage.getOpenstatus())) {

				// No extra is attached, so PEUpopPayUI starts without data from this reply.
				Intent activity = new Intent(ui,
						PEUpopPayUI.class);
				ui.startActivity(activity);
				

			} else if ("3".equals(reciveMessage.getOpenstatus())) {
				ui.showToast(reciveMessage.getOpendesc());
			} else {
				ui.showToast(ui.getString(R.string.undefined_service));
			}
		}
	}
}
