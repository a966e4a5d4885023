/*
 * Response handler for RepaymentActivity's list request. On CODE "000" it decodes DATA, parses it
 * into RepaymentBean items, clears the app-wide app.repayments on a refresh, appends the items and
 * redraws the adapter. For "888" it empties the list and shows an empty view on a refresh, or
 * reports that there is no more data otherwise; any other code shows a toast from
 * AppConstants.errorMessages. Non-success codes and network failures undo a load-more page
 * increment.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.RepaymentBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;
import com.bradenia.dafy.c2c.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 * 还款
 * </pre>
 */
class RepaymentListCallback extends BaseActivity.ApiCallback {

    final RepaymentActivity activity;

    /**
     * Decoded payload and parsed page from the latest successful reply, kept on the callback.
     */
    private String rawJson;

    private List<RepaymentBean> repaymentList;

    private final boolean isRefresh;

    RepaymentListCallback(final RepaymentActivity aty, final BaseActivity context, final boolean useLoading,
                          final boolean useTitleLoading, final boolean dontRollbackPage) {
        // Qualified super call, because ApiCallback is an inner class of BaseActivity.
        context.super(useLoading, useTitleLoading);
        this.activity = aty;
        this.isRefresh = dontRollbackPage;
    }

    @Override
    public void onJsonData(final JSONObject jsonObject) {
        activity.listView.onRefreshComplete();
        String code = jsonObject.optString("CODE");
        activity.logMessage("请求成功 CODE=" + code);
        if (code.equals("000")) {

            rawJson = Base64DesCodec.decryptDefault(jsonObject.optString("DATA"));
            LogUtils.log("RepaymentActivity", "列表data=" + rawJson.toString());
            repaymentList = activity.gson.fromJson(rawJson, new RepaymentListTypeToken(this).getType());
            // A refresh replaces the shared list; load-more keeps the rows already shown and
            // appends the new page.
            if (isRefresh) {
                if (!activity.app.repayments.isEmpty()) {
                    activity.app.repayments.clear();
                }
            }
            activity.app.repayments.addAll(repaymentList);

            // The adapter is given the same shared list each time before it is told to redraw.
            activity.adapter.setItems(activity.app.repayments);
            activity.adapter.notifyDataSetChanged();
        } else {
            // 失败
            if (code.equals("888")) {
                if (isRefresh) {
                    // Clearing before notifying makes the adapter drop stale rows so the empty
                    // view can appear.
                    activity.app.repayments.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setEmptyView(EmptyViewFactory.create("您没有待还的借款"));
                } else {
                    activity.showLongToast("没有数据了");
                }
            } else {
                activity.showToast(AppConstants.errorMessages.get(code));
            }
            rollbackPage(isRefresh);
        }
    }

    @Override
    public void onFailure(final Throwable error) {
        // The base failure handling runs first, then the refresh animation stops and the page is
        // restored.
        super.onFailure(error);
        activity.listView.onRefreshComplete();
        rollbackPage(isRefresh);
    }

    /**
     * 失败后回滚当前页码
     * @param isRefreshing
     *            是否刷新
     */
    private void rollbackPage(final boolean isRefreshing) {
        // For example, a failed load-more from page 1 sets pageNumber back to 0, so the next
        // pull-up asks for beginIndex 10 again.
        if (!isRefreshing) {
            activity.pageNumber--;
        }
    }

}
