/*
 * Dialog button listener that dismisses the dialog, opens CommitCreditInfoActivity with the
 * activity's customerId as the "customerId" extra, and finishes the current activity.
 */
package com.bradenia.dafy.c2c.ui;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/** 对话框按钮，跳转到提交信用资料页面 */
class OpenCreditInfoListener extends MessageDialog.ButtonClickListener {

	final BaseActivity activity;
	
	OpenCreditInfoListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent(activity.context, CommitCreditInfoActivity.class);
		intent.putExtra("customerId", activity.customerId);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
