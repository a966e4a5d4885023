/*
 * Handles keyboard messages posted by PasswordDialog: message 0 comes from
 * ShowKeyboardClickListener and message 8 from the dialog's buttons. Both call toggleSoftInput,
 * which flips the keyboard between shown and hidden; 0 toggles only when
 * Utils.isSoftInputAdjustResize is false for the dialog's context, and 8 only when it is true.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.bradenia.dafy.c2c.util.Utils;

class SoftInputHandler extends Handler {
	final PasswordDialog dialog;

	SoftInputHandler(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (!Utils.isSoftInputAdjustResize(dialog.context)) {
				((InputMethodManager) dialog.context
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 弹出
			}
			break;
		case 8:
			if (Utils.isSoftInputAdjustResize(dialog.context)) {
				((InputMethodManager) dialog.context
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏
			}
			break;
		default:
			break;
		}
	}
}
