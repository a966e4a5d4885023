/*
 * Pull-to-refresh handler for RedPacketsDetailsActivity: it stamps the update time, then calls
 * loadReceivedList when state2 is 11 and loadRobList otherwise.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class RedPacketsDetailsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final RedPacketsDetailsActivity activity;

	RedPacketsDetailsRefreshListener(RedPacketsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getCurrentDateTime());
		// Start and manual refresh pass true as the first argument and pulling from the end passes
		// false; the second argument is always false, and other modes load nothing.
		switch (activity.refreshList.getCurrentMode()) {
			case PULL_FROM_START:
			case MANUAL_REFRESH_ONLY:
				if (activity.state2 == 11) {
					activity.loadReceivedList(true, false);
				} else {
					activity.loadRobList(true, false);
				}
				break;
			case PULL_FROM_END:
				if (activity.state2 == 11) {
					activity.loadReceivedList(false, false);
				} else {
					activity.loadRobList(false, false);
				}
				break;
		}
	}
}
