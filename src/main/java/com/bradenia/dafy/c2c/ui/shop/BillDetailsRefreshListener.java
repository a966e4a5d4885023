/*
 * Pull-to-refresh handler for the bill list. It stamps the current time as the last-updated label,
 * then uses the list's current mode to choose between reloading from the first page and loading
 * the next page.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * The Class BillDetailsRefreshListener.
 */
class BillDetailsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    /** 外部类的引用. */
    final BillDetailsActivity billDetailsActivity;

    BillDetailsRefreshListener(BillDetailsActivity billDetailsActivity) {
        this.billDetailsActivity = billDetailsActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 显示最后更新的时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getCurrentDateTime());
        switch (billDetailsActivity.billListView.getCurrentMode()) {
        // 头部刷新，也就是下拉刷新页顶刷新
            case PULL_FROM_START:
            // Pulling from the top or a manual refresh passes true to requestBillList; pulling
            // from the bottom passes false.
            case MANUAL_REFRESH_ONLY:
                billDetailsActivity.requestBillList(true);
                break;
            // 底部刷新
            case PULL_FROM_END:
                billDetailsActivity.requestBillList(false);
                break;
            // Any other mode only updates the label.
            default:
                break;
        }
    }
}
