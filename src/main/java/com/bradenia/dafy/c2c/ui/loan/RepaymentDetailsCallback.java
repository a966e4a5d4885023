/*
 * Response handler for the repayment detail request. It always stops the pull-to-refresh animation
 * first and passes CODE "000" replies to the activity's handleResult. Other codes show an empty
 * view or a toast and undo a load-more page increment, and network failures undo it as well.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;

import org.json.JSONObject;

class RepaymentDetailsCallback extends BaseActivity.ApiCallback {

    final RepaymentDetailsActivity activity;

    private final boolean isRefresh;

    RepaymentDetailsCallback(final RepaymentDetailsActivity aty, final BaseActivity context,
                             final boolean useLoading, final boolean useTitleLoading, final boolean dontRollbackPage) {
        // Qualified super call: ApiCallback is an inner class of BaseActivity, so the enclosing
        // instance is supplied explicitly.
        context.super(useLoading, useTitleLoading);
        this.activity = aty;
        // The parameter named dontRollbackPage is the refresh flag: true means replace the list
        // and keep the page number.
        this.isRefresh = dontRollbackPage;
    }

    @Override
    public void onJsonData(final JSONObject jsonObject) {
        activity.listView.onRefreshComplete();
        String code = jsonObject.optString("CODE");
        activity.logMessage("请求成功 CODE=" + code);
        if (code.equals("000")) {
            activity.handleResult(isRefresh, jsonObject);
        } else {
            // 失败
            if (code.equals("888")) {
                // On a refresh, "888" means there are no records at all, so the list shows an
                // empty view; on load-more it only reports that there is no more data.
                if (isRefresh) {
                    activity.listView.setEmptyView(EmptyViewFactory.create("没有还款记录"));
                } else {
                    activity.showLongToast("没有数据了");
                }
            } else {
                // Other codes show the message looked up in AppConstants.errorMessages.
                activity.showLongToast(AppConstants.errorMessages.get(code));
            }
            rollbackPage(isRefresh);
        }
    }

    @Override
    public void onFailure(final Throwable error) {
        activity.listView.onRefreshComplete();
        rollbackPage(isRefresh);
    }

    /**
     * 失败后回滚当前页码
     * @param isRefreshing
     *            是否刷新
     */
    private void rollbackPage(final boolean isRefreshing) {
        // Only load-more advanced the page, so only it is undone: a failure on page 2 goes back to
        // 1, while a refresh stays at 0.
        if (!isRefreshing) {
            activity.pageNumber--;
        }
    }
}
