/*
 * Handles the reply to a bill list request. It ends the pull-to-refresh animation and empties
 * app.bills, then on code 0 refills it from cdosAccount. Code 1 shows the empty list, plus an
 * empty view with the server message when showEmpty is set. Other codes re-register the activity's
 * listeners and show the message as a toast. Every non-zero code and every transport error calls
 * decrementPageCount with showEmpty.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;

class BillListCallback extends BaseActivity.CdoLinkHandler {
    /** 外部类的对象. */
    final BillDetailsActivity billDetailsActivity;

    /** 是否显示空的界面. */
    private final boolean showEmpty;

    BillListCallback(BillDetailsActivity billDetailsActivity, BaseActivity baseActivity,
            boolean useLoading, boolean useTitleLoading, boolean showEmpty) {
        baseActivity.super(useLoading, useTitleLoading);
        this.billDetailsActivity = billDetailsActivity;
        this.showEmpty = showEmpty;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 httpResponse) {
        // 刷新结束
        billDetailsActivity.billListView.onRefreshComplete();
        // The list is emptied before the code is checked, so every outcome starts from an empty
        // app.bills.
        billDetailsActivity.app.bills.clear();
        int code = httpResponse.getCode();
        billDetailsActivity.logMessage("code" + code);
        String details = httpResponse.getMessage();
        billDetailsActivity.logMessage("msg" + details);
        if (code == 0) {
            // 处理获得数据的逻辑
            billDetailsActivity.logMessage("获取账单列表成功");
            billDetailsActivity.logMessage(cdoResponse.toString());
            TypedRecord[] cdosAccount = cdoResponse.getStructs("cdosAccount");
            billDetailsActivity.fillBills(cdosAccount);
        } else {
            if (code == 1) {
                billDetailsActivity.app.bills.clear();
                billDetailsActivity.logMessage("app.bills.clear()");
                billDetailsActivity.billAdapter.setBills(billDetailsActivity.app.bills);
                billDetailsActivity.billAdapter.notifyDataSetChanged();
                if (showEmpty) {
                    billDetailsActivity.billListView.setEmptyView(EmptyViewFactory.createEmptyView(
                            billDetailsActivity.context, details));
                }
            } else {
                // 其他的错误码
                billDetailsActivity.app.bills.clear();
                billDetailsActivity.registerListeners();
                billDetailsActivity.showToast(details);
            }
            // Reached for code 1 and for every other non-zero code; code 0 keeps the page index.
            decrementPageCount(showEmpty);
        }
    }


    @Override
    public void onErrorMessage(String errorMessage) {
        super.onErrorMessage(errorMessage);
        // 刷新结束
        billDetailsActivity.billListView.onRefreshComplete();
        decrementPageCount(showEmpty);
    }

    /**
     * 发生错误, 页数减一.
     */
    private void decrementPageCount(boolean refresh) {
        // Only a next-page load (refresh false) steps back, for example from pageIndex 3 to 2. A
        // first-page load leaves the index unchanged.
        if (!refresh) {
            billDetailsActivity.pageIndex--;
        }
    }
}
