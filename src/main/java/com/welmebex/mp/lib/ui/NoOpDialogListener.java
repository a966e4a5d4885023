/*
 * Dialog button listener that does nothing on click and keeps nothing from its constructor
 * argument.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(PEPayResultUI peResultUI) {
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
