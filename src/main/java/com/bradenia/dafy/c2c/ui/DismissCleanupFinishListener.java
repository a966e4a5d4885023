/*
 * Dialog button listener that dismisses the dialog, calls AppManager.exitWithContext with the
 * activity's context, and then finishes that activity.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;

/** 对话框退出按钮，退出客户端 */
class DismissCleanupFinishListener extends MessageDialog.ButtonClickListener {

	final BaseActivity activity;
	
	DismissCleanupFinishListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		AppManager.exitWithContext(activity.context);//退出当前登录
		activity.finish();
	}
	
}
