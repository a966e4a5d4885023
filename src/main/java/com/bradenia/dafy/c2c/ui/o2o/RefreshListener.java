/*
 * Pull-to-refresh handler that stamps the current time as the last-updated label and loads records
 * according to the list's current mode.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final O2OTradingRecordActivity activity;
	
	RefreshListener(O2OTradingRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 设置更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				Utils.getCurrentDateTime());
		// 让下拉刷新的view显示刷新状态
		activity.recordListView.setRefreshing(true);
		// PULL_FROM_START reloads with true; PULL_FROM_END and MANUAL_REFRESH_ONLY load more with
		// false; BOTH and DISABLED load nothing, although refreshing was already set.
		switch (activity.recordListView.getCurrentMode()) {
		case PULL_FROM_START:
			// 下拉刷新
			activity.loadRecords(true);
			break;
		case PULL_FROM_END:
		case MANUAL_REFRESH_ONLY:
			// 上拉加载更多
			activity.loadRecords(false);
			break;
		case BOTH:
		case DISABLED:
		default:
			break;
		}
	}
}
