/*
 * Positive-button handler for the dialog that PaymentManager.checkNetworkSettings shows before an
 * order is submitted; it opens the general system Settings screen through the manager's context.
 */
package com.welmebex.mp.lib.payflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 前往设置的监听器，打开系统设置
 */
class GoSettingsListener implements DialogInterface.OnClickListener {

	final PaymentManager manager;

	GoSettingsListener(PaymentManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS); 
		manager.context.startActivity(intent);
    }
}
