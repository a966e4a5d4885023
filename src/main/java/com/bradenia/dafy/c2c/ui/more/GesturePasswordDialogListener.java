/*
 * Click handler for a message dialog on the gesture unlock screen: it closes the dialog, then
 * calls AppManager.exitApp with the activity's context and true.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;

/**
 * 对话框按钮点击：关闭对话框并退出应用
 */
class GesturePasswordDialogListener extends MessageDialog.ButtonClickListener {
	final GesturePasswordActivity activity;

	GesturePasswordDialogListener(GesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		AppManager.exitApp(activity.context, true);
	}

}
