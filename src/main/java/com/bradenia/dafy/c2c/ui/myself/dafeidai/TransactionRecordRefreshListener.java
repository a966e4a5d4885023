/*
 * Pull-to-refresh listener for the transaction record list. It sets the current date-time as the
 * last-updated label, then asks TransactionRecordActivity for records. It passes true for a pull
 * from the top or a manual refresh and false for a pull from the bottom.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class TransactionRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TransactionRecordActivity activity;

    TransactionRecordRefreshListener(TransactionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String refreshText = Utils.getCurrentDateTime();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshText);
        // Modes other than these three request nothing, though the label has already been updated.
        switch (activity.recordListView.getCurrentMode()) {
            case PULL_FROM_START:
            case MANUAL_REFRESH_ONLY:
                this.activity.requestRecords(true);
                break;
            case PULL_FROM_END:
                this.activity.requestRecords(false);
                break;
        }
    }

}
