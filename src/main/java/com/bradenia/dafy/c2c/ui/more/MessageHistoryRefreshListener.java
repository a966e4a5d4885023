/*
 * Reacts to a pull-to-refresh gesture on the message history list by stamping the current time as
 * the last-updated label and asking the activity to load a page.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * 刷新监听器
 */
class MessageHistoryRefreshListener implements OnRefreshListener<ListView> {

	final MessageHistoryActivity activity;

	MessageHistoryRefreshListener(MessageHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = Utils.getCurrentDateTime();
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Pulling from the start or a manual refresh passes true to loadPage, and pulling from the
		// end passes false; other modes do nothing.
		switch (activity.listView.getCurrentMode()) {
		case PULL_FROM_START:
		case MANUAL_REFRESH_ONLY: // 下拉刷新
			activity.loadPage(true);
			break;
		case PULL_FROM_END: // 上拉加载更多
			activity.loadPage(false);
			break;
		default:
			break;
		}
	}
}
