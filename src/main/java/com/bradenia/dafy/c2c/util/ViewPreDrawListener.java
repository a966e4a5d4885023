package com.bradenia.dafy.c2c.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 测量列表项的高度
 */
class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final View view;

	ViewPreDrawListener(View view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		ViewUtils.itemHeight = view.getMeasuredHeight();
		return true;
	}
}
