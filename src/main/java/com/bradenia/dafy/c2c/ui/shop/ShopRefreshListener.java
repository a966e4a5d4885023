/*
 * Reacts to pulls on the product list by stamping the current time as the last-updated label and
 * asking ShopActivity for products. A pull from the top reloads page 0, and a pull from the bottom
 * or a manual refresh loads the next page. Other modes request nothing.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ShopActivity activity;

    ShopRefreshListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // 提示区域更新文本
        String label = Utils.getCurrentDateTime();
        // 更新下拉刷新的文本
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // 设置为刷新状态
        activity.pullToRefreshListView.setRefreshing(true);
        // 根据实际情况刷新数据
        switch (activity.pullToRefreshListView.getCurrentMode()) {
            case PULL_FROM_START: // 下拉刷新
                activity.loadProducts(true);
                break;
            case PULL_FROM_END: // 上拉加载
            case MANUAL_REFRESH_ONLY:
                activity.loadProducts(false);
                break;
            default:
                break;
        }
    }
}
