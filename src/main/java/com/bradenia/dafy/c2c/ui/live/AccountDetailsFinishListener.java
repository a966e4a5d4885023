/*
 * Click listener that closes UserAccountDetailsActivity by calling finish on it for each click on
 * the view it is set on.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

/**
 * 缴费详情界面关闭按钮监听器
 */
class AccountDetailsFinishListener implements View.OnClickListener {

	final UserAccountDetailsActivity activity;

	AccountDetailsFinishListener(UserAccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
