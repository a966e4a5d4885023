/*
 * Pull-to-refresh handler for MyRedPacketsActivity's list: it stamps the current time as the
 * last-updated label, then reloads or loads more depending on the list's current mode.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class MyRedPacketsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MyRedPacketsActivity activity;

	MyRedPacketsRefreshListener(MyRedPacketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getCurrentDateTime());
		// Pulling from the start or a manual refresh passes true as the first loadRedPackets
		// argument, pulling from the end passes false, and any other mode loads nothing.
		switch (activity.refreshListView.getCurrentMode()) {
			case PULL_FROM_START:
			case MANUAL_REFRESH_ONLY:
				activity.loadRedPackets(true, false);
				break;
			case PULL_FROM_END:
				activity.loadRedPackets(false, false);
				break;
		}
	}
}
