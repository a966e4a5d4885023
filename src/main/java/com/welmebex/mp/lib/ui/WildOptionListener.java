/*
 * Shows the ID type at the clicked index in idTypeEdit and stores "0" plus the 1-based index as
 * idType, so index 0 gives "01". It then closes the dialog.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class WildOptionListener implements DialogInterface.OnClickListener {
	final PEWildPayUI ui;
	WildOptionListener(PEWildPayUI ui) {
		this.ui = ui;
	}

	public void onClick(DialogInterface dialog, int parent) {
		ui.idTypeEdit.setText(PayUtil.getIdTypes()[parent]);
		ui.idType = "0" + (parent + 1);
		dialog.dismiss();
	}
}
