/*
 * Turns a pull gesture on the financing details list into a record request. It first stamps the
 * last-updated label with the current time, then pulling from the end asks for the next page and
 * pulling from the start or a manual refresh reloads from the beginning.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class FinancingRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    final FinancingDetailsActivity activity;

    FinancingRefreshListener(FinancingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                Utils.getCurrentDateTime());
        PullToRefreshBase.Mode current = activity.pullToRefreshListView.getCurrentMode();
        // Any other mode falls outside the switch and sends no request.
        switch (current) {
            case PULL_FROM_END: {
                activity.requestTransactions(false);
                break;
            }
            case PULL_FROM_START:
            case MANUAL_REFRESH_ONLY: {
                activity.requestTransactions(true);
                break;
            }
        }
    }
}
