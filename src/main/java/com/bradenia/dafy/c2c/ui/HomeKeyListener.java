/*
 * Handles short and long Home presses from HomeKeyWatcher the same way: it logs the event through
 * the BaseActivity and then calls BaseActivity.requestScreenUnlock on it.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.watcher.HomeKeyWatcher;

class HomeKeyListener implements HomeKeyWatcher.OnHomePressedListener{
	final BaseActivity activity;
	HomeKeyListener(BaseActivity activity){
		this.activity = activity; 
	}
	@Override
	public void onHomePressed() {
		activity.logMessage("Home键被按下");
		BaseActivity.requestScreenUnlock(activity);
	}

	@Override
	public void onHomeLongPressed() {
		activity.logMessage("Home键被长按");
		BaseActivity.requestScreenUnlock(activity);
	}
}
