/*
 * Handles the response to a paged transfer-list request for TransferZhaiQuanActivity. It fills the
 * activity's shared transferItems list from one of four struct arrays chosen by activity.tabType.
 * Each non-empty page clears transferItems before adding, whether or not it is the first page. A
 * zero nRecordCount empties the list and pushes it to the adapter. Empty arrays, non-zero codes on
 * later pages and network errors step the shared pageIndex back by one unless firstPage is set.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class TransferListCallback extends BaseActivity.CdoLinkHandler {

    final TransferZhaiQuanActivity activity;
    /**
     * True when this request loaded the first page; decrementPage then leaves pageIndex unchanged.
     */
    private final boolean firstPage;

    TransferListCallback(TransferZhaiQuanActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, boolean firstPage) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.firstPage = firstPage;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 response) {
        activity.logMessage("请求成功");
        // The refresh indicator is completed on every result before the code is read.
        activity.listView.onRefreshComplete();
        int cdoCode = response.getCode();
        activity.logMessage("code=" + cdoCode);
        activity.logMessage("cdoResponse=" + cdoResponse.toString());
        if (cdoCode == 0) {
            int nRecordCount = cdoResponse.getInt("nRecordCount");
            if (nRecordCount == 0) {
                activity.showToast("暂无数据!");
                // Only this zero-count path calls setItems and notifyDataSetChanged here. The tab
                // paths change transferItems and then rely on registerListeners.
                activity.transferItems.clear();
                activity.adapter.setItems(activity.transferItems);
                activity.adapter.notifyDataSetChanged();
            } else {
                // tabType 1 reads cdosCanAssignmentList, 2 reads cdosTransferIngList, 3 reads
                // cdosTransferSuccessList and 4 reads cdosTransferList. Any other value parses
                // nothing but still reaches registerListeners.
                switch (activity.tabType) {
                    case 1:
                        // 可转债券
                        TypedRecord[] tmpCanTransfer = cdoResponse.getStructs("cdosCanAssignmentList");
                        // An empty page keeps the current items and steps pageIndex back when it
                        // is not 0 and firstPage is false; for example, 2 becomes 1.
                        if (tmpCanTransfer.length == 0) {
                            activity.showToast("没有更多数据啦!");
                            if (activity.pageIndex != 0) {
                                this.decrementPage(firstPage);
                            }
                        } else {
                            if (tmpCanTransfer != null) {
                                activity.transferItems.clear();
                                for (int j = 0; j < tmpCanTransfer.length; j++) {
                                    // item.progress gets nTermIndex (held in totalPeriods) and
                                    // item.totalPeriods gets nTermCount (held in remainPeriods).
                                    String totalPeriods = tmpCanTransfer[j].getString("nTermIndex");
                                    String remainPeriods = tmpCanTransfer[j].getString("nTermCount");
                                    String strBorrowIntentName = tmpCanTransfer[j].getString("strBorrowIntentName");
                                    long lLenderIntentAmount = tmpCanTransfer[j].getLong("lLenderIntentAmount");
                                    // lId goes to matchRelationId in tabs 1 and 2, but to id in
                                    // tabs 3 and 4.
                                    long lid = tmpCanTransfer[j].getLong("lId");

                                    TransferZhaiQuanActivity.TransferItem item = activity.new TransferItem();
                                    item.amount = lLenderIntentAmount;
                                    item.title = strBorrowIntentName;
                                    item.progress = totalPeriods;
                                    item.matchRelationId = lid;
                                    item.totalPeriods = remainPeriods;
                                    activity.transferItems.add(item);
                                }
                            }
                        }
                        break;
                    case 2:
                        // 转让中
                        TypedRecord[] tmpTransferring = cdoResponse.getStructs("cdosTransferIngList");
                        if (tmpTransferring.length == 0) {
                            activity.showToast("没有更多数据啦!");
                            if (activity.pageIndex != 0) {
                                this.decrementPage(firstPage);
                            }
                        } else {
                            if (tmpTransferring != null) {
                                activity.transferItems.clear();
                                for (int j = 0; j < tmpTransferring.length; j++) {
                                    String remainPeriods = tmpTransferring[j].getString("nLeftTerm");
                                    String strBorrowIntentName = tmpTransferring[j].getString("strBorrowIntentName");
                                    long lLenderIntentAmount = tmpTransferring[j].getLong("lLenderIntentAmount");
                                    // In tab 2, assignmentId takes lOldMatchRelationId and
                                    // progress takes nLeftTerm.
                                    long lOldMatchRelationId = tmpTransferring[j].getLong("lOldMatchRelationId");
                                    long lid = tmpTransferring[j].getLong("lId");

                                    TransferZhaiQuanActivity.TransferItem item = activity.new TransferItem();
                                    item.amount = lLenderIntentAmount;
                                    item.title = strBorrowIntentName;
                                    item.progress = remainPeriods;
                                    item.assignmentId = lOldMatchRelationId;
                                    item.matchRelationId = lid;
                                    activity.transferItems.add(item);
                                }
                            }
                        }
                        break;
                    case 3:
                        // 已转让
                        TypedRecord[] tmpTransferred = cdoResponse.getStructs("cdosTransferSuccessList");
                        // Tab 3 decides on the array length and logs nRecordCount, read again.
                        // A null array leaves the current items in place.
                        int succBorrowCnt = cdoResponse.getInt("nRecordCount");
                        activity.logMessage("count=" + succBorrowCnt);
                        if (tmpTransferred != null && tmpTransferred.length == 0) {
                            activity.showToast("没有更多数据啦!");
                            if (activity.pageIndex != 0) {
                                this.decrementPage(firstPage);
                            }
                        } else {
                            if (tmpTransferred != null) {
                                activity.transferItems.clear();
                                for (int j = 0; j < tmpTransferred.length; j++) {
                                    String remainPeriods = tmpTransferred[j].getString("nLeftTerm");
                                    String strBorrowIntentName = tmpTransferred[j].getString("strBorrowIntentName");
                                    long lLenderIntentAmount = tmpTransferred[j].getLong("lLenderIntentAmount");
                                    // Tabs 3 and 4 take agreementUrl from
                                    // strAssignmentAgreementUrl; tabs 1 and 2 leave it unset.
                                    String agreementUrl = tmpTransferred[j].getString("strAssignmentAgreementUrl");
                                    long id = tmpTransferred[j].getLong("lId");
                                    TransferZhaiQuanActivity.TransferItem item = activity.new TransferItem();
                                    item.amount = lLenderIntentAmount;
                                    item.title = strBorrowIntentName;
                                    item.progress = remainPeriods;
                                    item.agreementUrl = agreementUrl;
                                    item.id = id;
                                    activity.transferItems.add(item);
                                }
                            }
                        }
                        break;
                    case 4:
                        TypedRecord[] tmpFinance = cdoResponse.getStructs("cdosTransferList");
                        // Tab 4 uses the same null-then-length test as tab 3, so a null array
                        // leaves transferItems as it was.
                        if (tmpFinance != null && tmpFinance.length == 0) {
                            activity.showToast("没有更多数据啦!");
                            if (activity.pageIndex != 0) {
                                this.decrementPage(firstPage);
                            }
                        } else {
                            if (tmpFinance != null) {
                                activity.transferItems.clear();
                                for (int j = 0; j < tmpFinance.length; j++) {
                                    String remainPeriods = tmpFinance[j].getString("nLeftTerm");
                                    String strBorrowIntentName = tmpFinance[j].getString("strBorrowIntentName");
                                    // Tab 4 fills amount from lUndertakeAmount instead of
                                    // lLenderIntentAmount, and it is the only tab that sets state,
                                    // from nState.
                                    long lUnderTakeAmount = tmpFinance[j].getLong("lUndertakeAmount");
                                    int myState = tmpFinance[j].getInt("nState");
                                    String agreementUrl = tmpFinance[j].getString("strAssignmentAgreementUrl");

                                    long id = tmpFinance[j].getLong("lId");

                                    TransferZhaiQuanActivity.TransferItem item = activity.new TransferItem();
                                    item.amount = lUnderTakeAmount;
                                    item.title = strBorrowIntentName;
                                    item.progress = remainPeriods;
                                    item.state = myState;
                                    item.agreementUrl = agreementUrl;
                                    item.id = id;
                                    activity.transferItems.add(item);
                                }
                            }
                        }
                    // Case 4 has no break and falls into default, which only breaks, so the result
                    // is the same as with a break.
                    default:
                        break;
                }
                // Runs after any tab's parse, even one that found an empty or null array, but not
                // when nRecordCount is 0 or the code is non-zero.
                activity.registerListeners();
            }
        } else {
            // A non-zero code on page 0 only shows a toast. On a later page, pageIndex steps back
            // (unless firstPage is set) and a no-more-data toast is shown.
            if (activity.pageIndex == 0) {
                activity.logMessage("code不等于0");
                activity.showToast("暂无数据!");
            } else {
                this.decrementPage(this.firstPage);
                activity.showToast("没有更多数据啦!");
            }
        }
    }

    /**
     * The base handler runs first, then the page steps back unless firstPage is set.
     */
    @Override
    public void onErrorResponse(String message, HttpResponse2 response) {
        super.onErrorResponse(message, response);
        this.decrementPage(this.firstPage);
    }

    /**
     * Subtracts one from the activity's pageIndex unless isFirstPage; there is no lower bound
     * here.
     */
    private void decrementPage(boolean isFirstPage) {
        if (!isFirstPage) {
            activity.pageIndex = -1 + activity.pageIndex;
        }
    }

}
