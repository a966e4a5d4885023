package com.bradenia.dafy.c2c.ui;

import android.view.View;

/** 主界面底部标签 */
class MainTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final int index;

	MainTabClickListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(index);
	}
}
