/*
 * Handles the response to a paged transaction-record request for TransactionRecordActivity and
 * turns each cdosFundDetail struct into a RecordBean in the activity's shared records list. On
 * code 0 with records it parses them and calls activity.registerListeners. On an empty result or a
 * non-zero code on page 0 it sets an empty view and shows a toast. Empty results, later-page
 * failures and errors step the shared pageIndex back by one unless firstPage is set.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;

class TransactionRecordCallback extends BaseActivity.CdoLinkHandler {

    final TransactionRecordActivity activity;
    private final boolean firstPage;

    TransactionRecordCallback(TransactionRecordActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, boolean firstPage) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.firstPage = firstPage;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 response) {
        activity.logMessage("请求成功");
        // The refresh indicator is completed on every result before the code is read.
        activity.recordListView.onRefreshComplete();
        int cdoCode = response.getCode();
        activity.logMessage("code=" + cdoCode);
        activity.logMessage("cdoResponse=" + cdoResponse.toString());
        if (cdoCode == 0) {
            int nRecordCount = cdoResponse.getInt("nRecordCount");
            // A zero count sets the empty view and steps pageIndex back only when it is not 0. The
            // records list keeps whatever it held.
            if (nRecordCount == 0) {
                activity.recordListView.setEmptyView(EmptyViewFactory.create("没有交易记录"));
                activity.showToast("暂无数据!");
                if (activity.pageIndex != 0) {
                    this.decrementPage(firstPage);
                }
            } else {
                TypedRecord[] cdosFundDetail = cdoResponse.getStructs("cdosFundDetail");
                // A null array skips parsing, but registerListeners still runs.
                if (cdosFundDetail != null) {
                    // A first-page request replaces the list; later pages are appended.
                    if (firstPage) {
                        activity.records.clear();
                    }
                    for (int j = 0; j < cdosFundDetail.length; j++) {
                        // The row's time field takes nTermCount, type takes strBorrowIntentName
                        // and amount takes lLenderIntentAmount.
                        String myrecords = cdosFundDetail[j].getString("nTermCount");
                        String strBorrowIntentName = cdosFundDetail[j].getString("strBorrowIntentName");
                        long lLenderIntentAmount = cdosFundDetail[j].getLong("lLenderIntentAmount");

                        TransactionRecordActivity.RecordBean recordBean = activity.new RecordBean();
                        recordBean.amount = lLenderIntentAmount;
                        recordBean.type = strBorrowIntentName;
                        recordBean.time = myrecords;

                        activity.records.add(recordBean);
                    }
                }
                activity.registerListeners();

            }
        } else {
            // A non-zero code on page 0 shows the empty view. On a later page, pageIndex steps
            // back (unless firstPage is set) and a no-more-data toast is shown.
            if (activity.pageIndex == 0) {
                activity.logMessage("code不等于0");
                activity.recordListView.setEmptyView(EmptyViewFactory.create("没有交易记录"));
                activity.showToast("暂无数据!");
            } else {
                this.decrementPage(firstPage);
                activity.showToast("没有更多数据啦!");
            }
        }
    }

    /**
     * This override does not call the base onErrorResponse. It shows its own toast, ends the
     * refresh indicator and steps the page back unless firstPage is set.
     */
    @Override
    public void onErrorResponse(String message, HttpResponse2 response) {
        activity.showToast("数据获取失败!");
        activity.logMessage("请求失败 onFailure");
        activity.recordListView.onRefreshComplete();
        this.decrementPage(firstPage);
    }

    /**
     * Subtracts one from the activity's pageIndex unless isFirstPage; there is no lower bound
     * here.
     */
    private void decrementPage(boolean isFirstPage) {
        if (!isFirstPage) {
            activity.pageIndex = (-1 + activity.pageIndex);
        }
    }

}
