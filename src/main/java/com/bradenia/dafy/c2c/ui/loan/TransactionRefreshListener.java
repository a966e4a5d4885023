/*
 * Pull-to-refresh listener for the transaction list. Each pull sets the current date and time as
 * the last-updated label. A pull from the top or a manual refresh then reloads page 0, and a pull
 * from the bottom requests the next page.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class TransactionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TransactionDetailsActivity activity;

    TransactionRefreshListener(final TransactionDetailsActivity aty) {
        this.activity = aty;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        String label = Utils.getCurrentDateTime();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        switch (activity.listView.getCurrentMode()) {
            case PULL_FROM_START:
            case MANUAL_REFRESH_ONLY:
                activity.loadPage(true);
                break;
            case PULL_FROM_END:
                activity.loadPage(false);
                break;
            // BOTH is the list's configured mode rather than an actual pull direction, so it
            // starts no load.
            case BOTH:
                break;
        }
    }
}
