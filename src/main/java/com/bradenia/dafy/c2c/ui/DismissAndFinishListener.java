/*
 * Dialog button listener that dismisses the dialog, exits the application through AppManager and
 * then finishes the activity it was built with.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;

/** 对话框退出按钮，退出客户端 */
class DismissAndFinishListener extends MessageDialog.ButtonClickListener {

	final BaseActivity activity;
	
	DismissAndFinishListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		AppManager.exit();//退出应用
		activity.finish();
	}
	
}
