/*
 * Handles one page of purchase records on the financing details screen. A refresh replaces the
 * app-wide daFeiBaoList, while a load-more appends to it. Codes 0018 and 888 are the "no data"
 * case: a refresh clears the list and shows an empty view, and a load-more only shows a toast.
 * Every non-success outcome, including network failure, undoes the page step of a load-more
 * through rollbackPage.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.DaFeiBaoBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;
import com.bradenia.dafy.c2c.util.Utils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class FinancingListLoadCallback extends BaseActivity.JsonResponseHandler {

    /**
     * True for a pull-to-refresh that reloads from the start, and false for loading the next page.
     */
    final private boolean isRefresh;

    private String responseData;

    private List<DaFeiBaoBean> beanList;

    final FinancingDetailsActivity activity;

    FinancingListLoadCallback(FinancingDetailsActivity activity, BaseActivity baseActivity,
                              boolean useLoading,
                              boolean useTitleLoading, boolean isRefresh) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The refresh indicator is stopped first, whatever the code is.
        activity.pullToRefreshListView.onRefreshComplete();
        String code = json.optString("CODE");
        activity.logMessage("请求成功 CODE=" + code);
        if (code.equals("0000") || code.equals("000")) {
            responseData = Base64DesCodec.decryptDefault(json.optString("DATA"));
            // TransactionListType supplies the generic List<DaFeiBaoBean> type for the parser.
            Type type = new TransactionListType(this).getType();
            beanList = (List<DaFeiBaoBean>) FinancingDetailsActivity.gson.fromJson(responseData, type);
            if (isRefresh) {
                // Only a refresh empties the list, so a load-more appends the new page after the
                // rows already shown.
                if (!activity.app.daFeiBaoList.isEmpty()) {
                    activity.app.daFeiBaoList.clear();
                }
            }
            activity.app.daFeiBaoList.addAll(beanList);
            // In debug builds, 20 made-up failed records are appended after the real ones, so the
            // fail-reason popup can be tried.
            if (AppConstants.debugEnabled) {
                for (int i = 0; i < 20; i++) {
                    DaFeiBaoBean daFeiBaoBean = new DaFeiBaoBean();
                    daFeiBaoBean.setAmount("500");
                    daFeiBaoBean.setCreateTime(Utils.getCurrentDateTime());
                    daFeiBaoBean.setFailReason("测试测试" + i);
                    daFeiBaoBean.setLenderApplyStatus("购买失败");
                    daFeiBaoBean.setPeoductName("理财");
                    daFeiBaoBean.setFundstype("购买");
                    activity.app.daFeiBaoList.add(daFeiBaoBean);
                }
            }
            activity.logMessage("获取列表成功，去设置数据");
            activity.logMessage("列表数据" + beanList.toString());
            activity.registerListeners();
        } else if (code.equals("0018") || code.equals("888")) {
            if (isRefresh) {
                activity.app.daFeiBaoList.clear();
                activity.registerListeners();
                // The empty view is set only on a refresh, so an empty load-more leaves the
                // existing rows in place.
                activity.pullToRefreshListView.setEmptyView(EmptyViewFactory.createEmptyView(activity.context, "没有理财记录"));
            } else {
                activity.showLongToast("没有数据了");
            }
            rollbackPage(isRefresh);
        } else {
            activity.showToast(AppConstants.errorMessages.get(code));
            rollbackPage(isRefresh);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        activity.pullToRefreshListView.onRefreshComplete();
        rollbackPage(isRefresh);
    }


    /**
     * Steps pageNumber back by one only for a load-more; for example, 3 becomes 2 after a failed
     * or empty next-page request, and refreshes never change it.
     */
    private void rollbackPage(boolean isRefresh) {
        if (!isRefresh) {
            activity.pageNumber--;
        }
    }
}
