/*
 * Toggles the help screen's search bar with a fade. It brings the help list back when the bar ends
 * up hidden and hides the empty-result layout if that is showing.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;

/**
 * 切换搜索按钮点击监听器
 */
class NewbieHelpToggleListener implements View.OnClickListener {

	final NewbieHelpActivity activity;

	NewbieHelpToggleListener(NewbieHelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * 切换搜索按钮点击事件，显示或隐藏搜索栏
	 */
	@Override
	public void onClick(View view) {
		boolean visible = activity.searchLayout.isShown();
		activity.searchLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		activity.searchLayout
				.startAnimation(visible ? NewbieHelpActivity.fadeOutAnimation
						: NewbieHelpActivity.fadeInAnimation);
		// isShown is read again after setVisibility, so it reflects the bar's new state.
		if (!activity.searchLayout.isShown()) {
			activity.helpList.setVisibility(View.VISIBLE);
		}
		if (activity.emptyLayout.isShown()) {
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}
}
