/*
 * Reloads or extends MyInvestActivity's investment list when the user pulls it. Pulling from the
 * top, or a manual refresh, clears investList and asks for the first page of the current tab.
 * Pulling from the bottom asks for the next page and keeps the rows already loaded.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class MyInvestRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyInvestActivity activity;

    MyInvestRefreshListener(MyInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull header's last-updated label is stamped with the current time before any request
        // starts, whatever the mode.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getCurrentDateTime());
        PullToRefreshBase.Mode mode = activity.investListView.getCurrentMode();
        switch (mode) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_START:
                // The list is emptied before the reload so rows from earlier pages are not kept
                // alongside the fresh first page.
                activity.investList.clear();
                activity.requestInvestList(activity.currentTab, true);
                break;
            case PULL_FROM_END:
                activity.requestInvestList(activity.currentTab, false);
                break;
            // Any other mode starts no request; only the label above has changed.
            default:
                break;
        }
    }
}
