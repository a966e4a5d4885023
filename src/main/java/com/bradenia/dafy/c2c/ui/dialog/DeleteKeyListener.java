/*
 * Key handler put on every PasswordDialog password box: a delete key event clears the whole entry
 * through resetInput rather than removing one character.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.view.KeyEvent;
import android.view.View;

class DeleteKeyListener implements
		android.view.View.OnKeyListener {

	final PasswordDialog dialog;

	DeleteKeyListener(PasswordDialog password) {
		this.dialog = password;

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			dialog.resetInput();
		}
		// Returning false leaves the event unconsumed, so the box's normal key handling still
		// runs.
		return false;
	}
}
