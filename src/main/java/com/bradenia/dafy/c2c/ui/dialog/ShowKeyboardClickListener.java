/*
 * Tapping PasswordDialog's focus area posts message 0, which SoftInputHandler uses to toggle the
 * soft keyboard.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.view.View;

class ShowKeyboardClickListener implements View.OnClickListener {

	final PasswordDialog dialog;

	ShowKeyboardClickListener(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 弹出软键盘
		dialog.handler.sendEmptyMessage(0);
	}

}
