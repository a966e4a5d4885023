/*
 * Closes the login-error dialog, then exits the app and finishes the activity reached through the
 * handler's controller.
 */
package com.bradenia.dafy.c2c.ui;

import android.app.Activity;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;

/** 对话框退出按钮，退出客户端 */
class LoginErrorExitListener extends MessageDialog.ButtonClickListener {

	final UserInfoResponseHandler userInfoHandler;
	
	LoginErrorExitListener(UserInfoResponseHandler userInfoHandler) {
		this.userInfoHandler = userInfoHandler;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		AppManager.exit();//退出应用
		((Activity) userInfoHandler.controller.context).finish();
	}
	
}
