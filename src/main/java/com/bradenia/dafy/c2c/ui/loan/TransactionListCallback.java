/*
 * Response handler for TransactionDetailsActivity's list request. It stops the refresh animation
 * first. On CODE "000" it decodes DATA into LoanDetailsBean items, puts them into the app-wide
 * app.loanDetails (cleared first on a refresh), and calls registerListeners to rebind the adapter.
 * Other codes show an empty view or a toast and, like network failures, undo a load-more page
 * increment.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.LoanDetailsBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;

import java.util.List;

import org.json.JSONObject;

class TransactionListCallback extends BaseActivity.ApiCallback {

    final TransactionDetailsActivity activity;

    private String rawJson;

    private final boolean isRefresh;

    TransactionListCallback(final TransactionDetailsActivity aty, final BaseActivity context,
                            final boolean useLoading, final boolean useTitleLoading, final boolean dontRollbackPage) {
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

            final List<LoanDetailsBean> list = activity.gson.fromJson(rawJson, new TransactionListTypeToken(this).getType());
            if (isRefresh) {
                if (!activity.app.loanDetails.isEmpty()) {
                    activity.app.loanDetails.clear();
                }
            }


            activity.app.loanDetails.addAll(list);

            // Here registerListeners only rebinds and redraws the adapter; it attaches no
            // listeners.
            activity.registerListeners();


        } else {
            // 失败
            if (code.equals("888")) {
                // The empty view needs a refresh with pageNumber at most 1; since a refresh sets
                // the page to 0 before sending, a refresh normally passes, and load-more falls
                // through to the toast.
                if (isRefresh && activity.pageNumber <= 1) {
                    activity.app.loanDetails.clear();
                    activity.registerListeners();
                    activity.listView.setEmptyView(EmptyViewFactory.create("没有借款记录"));
                } else {
                    activity.showLongToast("没有数据了");
                }
            } else {
                activity.showLongToast(AppConstants.errorMessages.get(code));
            }
            // Runs after both the "888" branch and the other-error branch.
            rollbackPage(isRefresh);
        }
    }

    @Override
    public void onFailure(final Throwable error) {
        super.onFailure(error);
        activity.listView.onRefreshComplete();
        // 还原页码
        rollbackPage(isRefresh);
    }

    /**
     * 失败后回滚当前页码
     * @param isRefreshing
     *            是否刷新
     */
    private void rollbackPage(final boolean isRefreshing) {
        // A refresh leaves pageNumber at 0; a failed load-more from page 3 returns it to 2.
        if (!isRefreshing) {
            activity.pageNumber--;
        }
    }

}
