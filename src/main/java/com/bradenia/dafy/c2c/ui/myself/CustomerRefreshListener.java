/*
 * Pull-to-refresh listener for the customer list. Each pull first stamps the loading layout with
 * the current date and time. A pull from the start or a manual refresh then reloads the list, and
 * a pull from the end requests the next page.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.bradenia.dafy.c2c.util.Utils;

class CustomerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyCustomerActivity activity;

    CustomerRefreshListener(MyCustomerActivity myCustomerActivity) {
        this.activity = myCustomerActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        String label = Utils.getCurrentDateTime();

        // Update the LastUpdatedLabel
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Pulling from the start reloads the list, pulling from the end loads more
        Mode switch_on_pulltorefreshlistview = activity.customerListView.getCurrentMode();
        // The mode is read from the activity's list view, not from the pullToRefreshBase argument.
        // Modes not listed here, such as BOTH or DISABLED, request nothing.
        switch (switch_on_pulltorefreshlistview) {
            case PULL_FROM_START:
            // A manual refresh falls through to the same full reload as a pull from the top.
            case MANUAL_REFRESH_ONLY:

                activity.requestCustomers(true);
                break;
            case PULL_FROM_END:
                activity.requestCustomers(false);
                break;
        }
    }
}
