/*
 * Reload button listener for the big-screen dialog.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 重新加载
 * 
 */
class BigScreenLoadListener extends MessageDialog.ButtonClickListener {

	final BigScreenActivity activity;

	BigScreenLoadListener(BigScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MessageDialog messageDialog) {
		// After the dialog is dismissed, the activity's web view loads AppConstants.dataDisplayUrl
		// again directly, without going through the activity's loadPage.
		messageDialog.dismiss();
		// 加载网页
		activity.webView.loadUrl(AppConstants.dataDisplayUrl);
	}

}
