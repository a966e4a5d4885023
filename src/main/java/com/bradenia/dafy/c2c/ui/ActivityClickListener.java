package com.bradenia.dafy.c2c.ui;

import android.view.View;

/** 点击加载失败页面，重新加载 */
class ActivityClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ActivityClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageLayout.setErrorVisible(false);
		activity.loadData();
	}
}
