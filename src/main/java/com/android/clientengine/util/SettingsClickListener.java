package com.android.clientengine.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 设置: opens the system's network settings.
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	SettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
