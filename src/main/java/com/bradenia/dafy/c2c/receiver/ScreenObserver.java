package com.bradenia.dafy.c2c.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bradenia.dafy.c2c.C2cApp;

/**
 * Watches the screen for the gesture lock: once the screen goes off the app must be unlocked
 * again, and when it comes back on with the app in front the gesture screen opens.
 */
public class ScreenObserver extends BroadcastReceiver {

	private final Context context;

	public ScreenObserver(Context context) {
		this.context = context;
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		context.registerReceiver(this, filter);
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			C2cApp.setMustUnlockScreen(true);
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && C2cApp.isAppInForeground()) {
			C2cApp.startGestureUnlock();
		}
	}
}
