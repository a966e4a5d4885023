/*
 * Pull-to-refresh listener for the history list. It stamps the current time as the last-updated
 * label and asks the activity for a reload or the next page, according to the list's current mode.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class HistoryRefreshListener
    implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>
{
    final PhoneRechargeHistoryActivity activity;
    
    HistoryRefreshListener(PhoneRechargeHistoryActivity phonerechargehistoryactivity)
    {
        activity = phonerechargehistoryactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        String s = Utils.getCurrentDateTime();
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s);
        switch(activity.listView.getCurrentMode())
        {
        // Pull from the top and manual refresh reload from the first page, and pull from the end
        // appends. Any other mode loads nothing.
        case PULL_FROM_START:
        case MANUAL_REFRESH_ONLY:
            activity.loadRecords(true);
            break; 
        case PULL_FROM_END:
            activity.loadRecords(false);
            break; 
        default:
            break;
        }
    }
}
