/*
 * Pull-to-refresh handler for the order history list: it stamps the current time as the
 * last-updated label, then calls loadOrders(false) for a pull from the end and loadOrders(true)
 * for a pull from the start or a manual refresh; any other mode loads nothing.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class OrderHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OrderHistoryActivity activity;

    OrderHistoryRefreshListener(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getCurrentDateTime());
        switch (activity.listView.getCurrentMode()) {
            default:
                break;
            case PULL_FROM_END: // 上拉加载更多
                activity.loadOrders(false);
                break;
            case PULL_FROM_START: // 下拉刷新
            case MANUAL_REFRESH_ONLY:
                activity.loadOrders(true);
                break;
        }
    }
}
