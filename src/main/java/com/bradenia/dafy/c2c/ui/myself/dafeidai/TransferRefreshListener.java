/*
 * Pull-to-refresh listener for the transfer list. It sets the current date-time as the
 * last-updated label, then calls TransferZhaiQuanActivity.access$1800 with the current tabType. It
 * passes true for a pull from the top or a manual refresh and false for a pull from the bottom.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class TransferRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TransferZhaiQuanActivity activity;

    TransferRefreshListener(TransferZhaiQuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String refreshText = Utils.getCurrentDateTime();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshText);
        // Other modes make no call, though the label is still updated.
        switch (activity.listView.getCurrentMode()) {
            case PULL_FROM_START:
            case MANUAL_REFRESH_ONLY:
                TransferZhaiQuanActivity.access$1800(activity, this.activity.tabType, true);
                break;
            case PULL_FROM_END:
                TransferZhaiQuanActivity.access$1800(activity, this.activity.tabType, false);
                break;
        }
    }

}
