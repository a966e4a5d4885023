/*
 * Lists the user's past phone top-ups in a pull-to-refresh list, fetched ten records at a time.
 * loadData starts with a refresh, and the refresh listener set in refreshData is given this
 * activity. loadRecords either resets to the first page or advances one page, then sends a
 * getUserMobieRechargeInfo transaction keyed by the user's card number. HistoryCallback receives
 * the same refresh flag along with this activity, while records is the list that was handed to the
 * adapter.
 */
package com.bradenia.dafy.c2c.ui.live;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.PhoneRechargeHistoryAdapter;
import com.bradenia.dafy.c2c.bean.PhoneRechargeBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 手机充值历史记录
 * 
 */
public class PhoneRechargeHistoryActivity extends BaseActivity {

    private static final String TAG = "PhoneRechargeHistoryFragment";
    PullToRefreshListView listView;
    ArrayList<PhoneRechargeBean> records;
    private PhoneRechargeHistoryAdapter historyAdapter;
    /** 一页十条数据 */
    private int pageSize = 10;
    /** 当前第几页 */
    int pageNumber;

    @Override
    protected void initView2() {
        setContentView(R.layout.df_fragment_loan_details);
        setTitle("手机充值记录");
        listView = (PullToRefreshListView) findViewById(R.id.df_loanDetailsList);
        // BOTH allows pulling down from the top as well as pulling up from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);

        // An existing list is kept, and a new one is created only when none exists yet.
        if (records == null) {
            records = new ArrayList<PhoneRechargeBean>();
        }
        historyAdapter = new PhoneRechargeHistoryAdapter(records, context);
        listView.setAdapter(historyAdapter);
    }

    @Override
    protected void loadData() {
        loadRecords(true);
    }

    @Override
    protected void registerListeners() {
        // records is dereferenced here, so it relies on initView2 having created it. The adapter
        // is rebound only when app is set and records already holds entries.
        if (app != null && !records.isEmpty()) {
            historyAdapter.setRecords(records);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void refreshData() {
        listView.setOnRefreshListener(new HistoryRefreshListener(this));
    }

    /**
     * 获取手机充值历史记录列表
     * 
     * @param refresh
     */
    void loadRecords(boolean refresh) {
        logMessage("获取手机充值历史记录列表");
        // The method returns before pageNumber changes, so a failed user check never advances the
        // page.
        if (isUserInfoMissing()) {
            return;
        }
        // A refresh restarts at page 0, and otherwise the next page is requested. For example, two
        // "load more" calls after a refresh give page 2.
        if (refresh) {
            pageNumber = 0;
        } else {
            pageNumber++;
        }
        logMessage("获取手机充值明细列表 pageNumber = " + pageNumber);
        TypedRecord record = new TypedRecord();
        record.putString("strServiceName", "OrderService");
        record.putString("strTransName", "getUserMobieRechargeInfo");
        record.putString("credentialNo", userBean.getCard_no());
        // nPageIndex is a record offset, not a page number. Page 2 with pageSize 10 sends offset
        // 20 and size 10.
        record.putInt("nPageIndex", pageNumber * pageSize);
        record.putInt("nPageSize", pageSize);

        // The refresh flag is forwarded unchanged to HistoryCallback.
        HttpHelper.sendTransactionWithCallback(AppConstants.lifeUrl, record,
                new HistoryCallback(PhoneRechargeHistoryActivity.this,
                        PhoneRechargeHistoryActivity.this, true, false, refresh));
    }

}
