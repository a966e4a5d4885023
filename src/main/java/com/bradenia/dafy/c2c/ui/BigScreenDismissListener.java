/*
 * Exit-dialog button listener: it dismisses the message dialog first, then finishes the big-screen
 * activity so the user leaves the page.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 页面退出对话框按钮监听器
 * 
 */
class BigScreenDismissListener extends MessageDialog.ButtonClickListener {

	final BigScreenActivity activity;

	BigScreenDismissListener(BigScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog messageDialog) {
		messageDialog.dismiss();
		activity.finish();
	}
	
}
