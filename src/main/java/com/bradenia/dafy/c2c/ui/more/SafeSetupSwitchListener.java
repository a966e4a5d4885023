/*
 * Routes gesture switch changes. Turning the switch on asks for the login password first. Turning
 * it off asks for confirmation only if a gesture is currently open; otherwise it just refreshes
 * the label.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.widget.CompoundButton;

import com.bradenia.dafy.c2c.C2cApp;

/**
 * 开关状态改变事件监听器
 */
class SafeSetupSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SafeSetupActivity activity;

	SafeSetupSwitchListener(SafeSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.showLoginPasswordDialog();
		} else {
			if (C2cApp.isGestureOpen()) {
				activity.showCloseGestureDialog();
			} else {
				activity.refreshGestureLabel();
			}
		}
	}
}
