/*
 * Receives Home key events from HomeKeyWatcher. Both a short press and a long press are logged,
 * and each makes the activity call requireScreenUnlock.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.watcher.HomeKeyWatcher;

class HomeKeyHandler implements HomeKeyWatcher.OnHomePressedListener {

	final com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity;

	HomeKeyHandler(com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHomePressed() {
		this.activity.logMessage("Home键被按下");
		this.activity.requireScreenUnlock();
	}

	@Override
	public void onHomeLongPressed() {
		this.activity.logMessage("Home键被长按");
		this.activity.requireScreenUnlock();
	}
	
}
