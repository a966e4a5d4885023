/*
 * When the signature flag on a pay reply is set, opens PEPayResultUI with the message under the
 * extra peupopPayMsg. A missing reply or a failed flag shows a toast instead, and status fields
 * are not read here.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;

import com.welmebex.mp.lib.message.UpopPayMsg;
import com.welmebex.mp.pay.R;

class UpopPayResultCallback implements
		PayBaseActivity.Callback<UpopPayMsg> {
	final PEUpopPayUI ui;
	UpopPayResultCallback(PEUpopPayUI ui) {
		this.ui = ui;
	}

	@Override
	public void onResult(UpopPayMsg reciveMessage, boolean threadState) {
		if (reciveMessage == null) {
			ui.showToast(ui.getString(R.string.server_error));
		} else {
			ui.logMessage(reciveMessage.toString());
			if (reciveMessage.isFlag()) {
				Intent activity = new Intent(ui,
						PEPayResultUI.class);
				activity.putExtra("peupopPayMsg", reciveMessage);
				ui.startActivity(activity);
			} else {

				ui.showToast(ui.getString(R.string.data_verify_error));

			}
		}
	}
}
