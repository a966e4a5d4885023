/*
 * Positive-button handler for the no-network dialog in PaymentManager.checkNetworkAndQuery; like
 * the handler used before submission, it opens the general system Settings screen through the
 * manager's context.
 */
package com.welmebex.mp.lib.payflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsListener implements DialogInterface.OnClickListener {

	final PaymentManager manager;
	
	NetworkSettingsListener(PaymentManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS); 
		manager.context.startActivity(intent);
	}

}
