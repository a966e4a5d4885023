package com.bradenia.dafy.c2c.util;

import android.view.ViewTreeObserver;

/**
 * 测量列表容器的可见高度
 */
class ListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	@Override
	public boolean onPreDraw() {
		ViewUtils.visibleHeight = ViewUtils.containerView.getMeasuredHeight();
		return true;
	}
}
