/*
 * Handles an order list reply for the history screen. Every result first ends the pull-to-refresh
 * animation. Code 0 passes the cdoOrderList structs to parseOrderList and registers listeners,
 * code 1 may set an empty view, and other codes show a toast. On any nonzero code or an error
 * message, the page index is stepped back when showEmptyView is false.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;

class OrderListCallback extends BaseActivity.CdoLinkHandler {
    final OrderHistoryActivity activity;
    /**
     * True lets code 1 show the empty view; false marks a load-more request, whose page index is
     * rolled back on failure.
     */
    private final boolean showEmptyView;

    OrderListCallback(OrderHistoryActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading,
                      boolean showEmptyView) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.showEmptyView = showEmptyView;
    }

    @Override
    public void onResultCode(TypedRecord baseRecord, int resultCode, String errorMessage) {
        super.onResultCode(baseRecord, resultCode, errorMessage);
        activity.listView.onRefreshComplete();
        if (resultCode == 0) { // 查询成功
            activity.logMessage("获取订单列表成功");
            // 订单列表
            TypedRecord[] orderlist = baseRecord.getStructs("cdoOrderList");
            activity.parseOrderList(orderlist);

            activity.registerListeners();

        } else {
            if (resultCode == 1) { // 数据为空
                if (showEmptyView) // 如果列表为空，则显示空视图
                    activity.listView.setEmptyView(EmptyViewFactory.createEmptyView(activity.context, "没有订单数据", null, null));

            } else { // 其它异常
                activity.showToast(errorMessage);
            }
            decrementPendingRequests(showEmptyView);
        }
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        super.onErrorMessage(errorMessage);
        activity.listView.onRefreshComplete();
        decrementPendingRequests(showEmptyView);
    }

    /**
     * 当上拉加载更多操作时请求失败，回退索引。
     */
    private void decrementPendingRequests(boolean showEmptyView) {
        // Example: if pageIndex is 3 when a load-more request fails, it drops back to 2.
        if (false == showEmptyView)
            activity.pageIndex--;
    }
}
