/*
 * Handles the response to a paged invest-list request for MyInvestActivity and adds InvestBean
 * rows to the activity's shared investList. activity.currentTab picks which struct array is
 * parsed. After any tab's parse on code 0 with records, activity.registerListeners runs. The
 * activity's pageIndex is shared state: empty pages, non-zero codes on later pages and network
 * errors step it back by one unless firstPage is set.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class MyInvestListCallback extends BaseActivity.CdoLinkHandler {

    final MyInvestActivity activity;
    /**
     * True when this request loaded the first page; decrementPage then leaves pageIndex unchanged.
     */
    private final boolean firstPage;

    MyInvestListCallback(MyInvestActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, boolean firstPage) {
        // The qualified super call ties this inner handler to baseActivity; useLoading and
        // useTitleLoading go straight to it.
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.firstPage = firstPage;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 response) {
        activity.logMessage("请求成功");
        // The refresh indicator is stopped before the code is read, so it ends on every result
        // that reaches this method, whatever the code.
        activity.investListView.onRefreshComplete();
        int cdoCode = response.getCode();
        activity.logMessage("code=" + cdoCode);
        activity.logMessage("cdoResponse=" + cdoResponse.toString());
        // Only code 0 parses data. Any other code is handled in the else branch according to
        // whether pageIndex is 0.
        if (cdoCode == 0) {
            int nRecordCount = cdoResponse.getInt("nRecordCount");
            // A zero nRecordCount clears investList and pushes it to the adapter, so the list
            // shows empty whatever the tab.
            if (nRecordCount == 0) {
                activity.showToast("暂无数据!");
                activity.investList.clear();
                activity.investAdapter.setItems(activity.investList);
                activity.investAdapter.notifyDataSetChanged();
            } else {
                // currentTab 1 reads cdosCollectionList, 2 reads cdosInToubiaoList and 3 reads
                // cdosSquareList. Any other value parses nothing but still reaches
                // registerListeners.
                switch (activity.currentTab) {
                    case 1:
                        TypedRecord[] tmpdosFinish = cdoResponse.getStructs("cdosCollectionList");
                        if (tmpdosFinish.length == 0) {
                            activity.showToast("没有更多数据啦!");
                            // An empty page steps pageIndex back only when it is non-zero and
                            // firstPage is false. For example, pageIndex 3 becomes 2, while
                            // pageIndex 0 stays 0.
                            if (activity.pageIndex != 0) {
                                this.decrementPage(firstPage);
                            }
                        } else {
                            if (tmpdosFinish != null) {
                                // Rows are appended; this callback clears investList only when
                                // nRecordCount is 0.
                                for (int j = 0; j < tmpdosFinish.length; j++) {
                                    long lLenderIntentAmount = tmpdosFinish[j].getLong("lLenderIntentAmount");
                                    String strBorrowIntentName = tmpdosFinish[j].getString("strBorrowIntentName");
                                    String investPeriods = tmpdosFinish[j].getString("nTermCount");
                                    String agreementUrl = tmpdosFinish[j].getString("strInvestAgreementUrl");
                                    // id holds lMatchRelationId. AgreementClickListener
                                    // sends it as the "id" extra.
                                    long startTime = tmpdosFinish[j].getLong("lMatchRelationId");
                                    // receivedPeriods takes nReceiptTermIndex, while periods takes
                                    // nTermCount, both as strings.
                                    String periods = tmpdosFinish[j].getString("nReceiptTermIndex");

                                    // InvestBean is an inner class, so each bean is created
                                    // through activity.new and bound to that activity.
                                    MyInvestActivity.InvestBean investBean = activity.new InvestBean();
                                    investBean.money = lLenderIntentAmount;
                                    investBean.name = strBorrowIntentName;
                                    investBean.periods = investPeriods;
                                    investBean.agreement = agreementUrl;
                                    investBean.id = startTime;
                                    investBean.receivedPeriods = periods;
                                    activity.investList.add(investBean);
                                }
                            }
                            activity.logMessage("mInvestList=" + activity.investList.toString());
                        }
                        break;
                    case 2:
                        // 投资中债券
                        TypedRecord[] tmpdosInvesting = cdoResponse.getStructs("cdosInToubiaoList");
                        if (tmpdosInvesting.length == 0) {
                            activity.showToast("没有更多数据啦!");
                            if (activity.pageIndex != 0) {
                                this.decrementPage(firstPage);
                            }
                        } else {
                            if (tmpdosInvesting != null) {

                                // Only money, name and periods are set here; agreement,
                                // id and receivedPeriods keep the InvestBean defaults.
                                for (int j = 0; j < tmpdosInvesting.length; j++) {

                                    String investPeriods = tmpdosInvesting[j].getString("nTermCount");
                                    String strBorrowIntentName = tmpdosInvesting[j].getString("strBorrowIntentName");
                                    long lLenderIntentAmount = tmpdosInvesting[j].getLong("lLenderIntentAmount");

                                    MyInvestActivity.InvestBean investBean = activity.new InvestBean();
                                    investBean.money = lLenderIntentAmount;
                                    investBean.name = strBorrowIntentName;
                                    investBean.periods = investPeriods;

                                    activity.investList.add(investBean);
                                }
                            }
                        }
                        break;
                    case 3:
                        // 广场的债券
                        TypedRecord[] tmpdosSquare = cdoResponse.getStructs("cdosSquareList");
                        if (tmpdosSquare.length == 0) {
                            activity.showToast("没有更多数据啦!");
                            if (activity.pageIndex != 0) {
                                this.decrementPage(firstPage);
                            }
                        } else {
                            if (tmpdosSquare != null) {
                                for (int j = 0; j < tmpdosSquare.length; j++) {

                                    String investPeriods = tmpdosSquare[j].getString("nTermCount");
                                    String strBorrowIntentName = tmpdosSquare[j].getString("strBorrowIntentName");
                                    long lLenderIntentAmount = tmpdosSquare[j].getLong("lLenderIntentAmount");
                                    // Here id comes from "alid", not lMatchRelationId, so
                                    // the agreement id depends on the tab.
                                    long startTime = tmpdosSquare[j].getLong("alid");

                                    MyInvestActivity.InvestBean investBean = activity.new InvestBean();
                                    investBean.id = startTime;
                                    investBean.money = lLenderIntentAmount;
                                    investBean.name = strBorrowIntentName;
                                    investBean.periods = investPeriods;
                                    String agreementUrl = tmpdosSquare[j].getString("strInvestAgreementUrl");
                                    investBean.agreement = agreementUrl;
                                    activity.investList.add(investBean);
                                }
                            }
                        }
                        break;
                }
                // Runs after any tab's parse, even one that found an empty array, but not when
                // nRecordCount is 0 or the code is non-zero.
                activity.registerListeners();
            }
        } else {
            // With a non-zero code, page 0 only shows a toast. A later page steps pageIndex back,
            // unless firstPage is set, and reports that there is no more data.
            if (activity.pageIndex == 0) {
                activity.showToast("没有有效数据!");
            } else {
                this.decrementPage(firstPage);
                activity.showToast("没有更多数据啦!");
            }
        }
    }

    /**
     * The base handler runs first. The page then steps back as for an empty page, and the refresh
     * indicator is stopped here because onResultData is not reached.
     */
    @Override
    public void onErrorResponse(String message, HttpResponse2 response) {
        super.onErrorResponse(message, response);
        this.decrementPage(firstPage);
        activity.investListView.onRefreshComplete();
    }

    /**
     * Subtracts one from the activity's pageIndex unless isFirstPage. It has no lower bound of its
     * own; the empty-page and non-zero-code branches call it only when pageIndex is not 0.
     */
    private void decrementPage(boolean isFirstPage) {
        if (!isFirstPage)
            activity.pageIndex = (-1 + activity.pageIndex);
    }

}
