/*
 * Click handler for the cancel button of the no-network dialog that
 * PaymentManager.checkNetworkAndQuery shows; AlertDialog closes the dialog itself.
 */
package com.welmebex.mp.lib.payflow;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final PaymentManager manager;
	
	CancelDialogListener(PaymentManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // 取消按钮 
	}
}
