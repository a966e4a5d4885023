/*
 * Connects the pull-to-refresh list to paging, and each pull stamps the current time as the
 * last-updated label. Pulling from the top or a manual refresh reloads with loadSentPage(true,
 * false), and pulling from the bottom calls loadSentPage(false, false) to load more.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradenia.dafy.c2c.util.Utils;

class SendedPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

final SendedRedPacketsActivity activity;
    SendedPullRefreshListener(SendedRedPacketsActivity activity){
        this.activity=activity;
    }

        @Override
        public void onRefresh(
                PullToRefreshBase<ListView> refreshView)
        {
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getCurrentDateTime());
            switch (activity.refreshList.getCurrentMode()) {  
                case PULL_FROM_START:
                case MANUAL_REFRESH_ONLY:
                    // 刷新， 拉取最新的数据
                    activity.loadSentPage(true,false);
                    break;
                case PULL_FROM_END:
                    // 加载更多
                    activity.loadSentPage(false,false);
                    break;
                // Any other mode loads nothing.
                default:
                    break;
            }
        }
    }
