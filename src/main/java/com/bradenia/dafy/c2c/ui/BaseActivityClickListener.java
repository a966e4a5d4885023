package com.bradenia.dafy.c2c.ui;

import android.view.View;

/** 标题栏后退按钮 */
class BaseActivityClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseActivityClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
