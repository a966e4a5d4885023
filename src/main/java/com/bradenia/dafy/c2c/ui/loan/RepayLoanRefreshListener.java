/*
 * Handles pull-to-refresh on the repayment list by setting the loading header's last-updated label
 * to the current time, then calling the activity's loadPage with true for a pull from the top or a
 * manual refresh, and with false for a pull from the bottom.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * 还款页面列表刷新监听器
 * 
 */
class RepayLoanRefreshListener implements OnRefreshListener<ListView>{

	final RepaymentActivity activity;
	
	RepayLoanRefreshListener(RepaymentActivity repaymentActivity){
		this.activity = repaymentActivity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = Utils.getCurrentDateTime();
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// The mode comes from the activity's own list view rather than refreshView; any other mode
		// falls to default and loads nothing.
		PullToRefreshBase.Mode currentMode = activity.listView.getCurrentMode();
		switch (currentMode) {
		case PULL_FROM_START:
		case MANUAL_REFRESH_ONLY:
			activity.loadPage(true);
			break;
		case PULL_FROM_END:
			activity.loadPage(false);
			break;
		default:
			break;
		}
	
	}
}
