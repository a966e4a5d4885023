package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	DismissDialogListener2(PEPayResultUI peResultUI) {
	}

	/**
	 * Does nothing on click. The dialog button still closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
