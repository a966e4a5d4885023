/*
 * Shows the ID type at the clicked index in idTypeEdit and stores "0" plus the 1-based index as
 * idType, so index 1 gives "02". It then closes the dialog.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class VerifyOptionListener implements DialogInterface.OnClickListener {

	final PEUpmpPayVerifyUI ui;
	VerifyOptionListener(PEUpmpPayVerifyUI ui) {
		this.ui = ui;
	}
	public void onClick(DialogInterface dialog, int which) {
		ui.idTypeEdit.setText(PayUtil.getIdTypes()[which]);
		ui.idType = "0" + (which + 1);
		dialog.dismiss();
	}
}
