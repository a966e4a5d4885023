/*
 * Transaction history screen showing LoanDetailsBean rows from the app-wide app.loanDetails list,
 * with pull-to-refresh at both ends. loadPage resets or advances pageNumber and posts under code
 * "03" with beginIndex = pageNumber * 10. TransactionListCallback fills or clears the shared list
 * and calls registerListeners to rebind the adapter. Tapping a row can open a popup with the
 * failure reason, and leaving the screen dismisses PopupHelper's popup.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.LoanDetailsAdapter;
import com.bradenia.dafy.c2c.bean.LoanDetailsBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.PopupHelper;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;

/**
 * <pre>
 * 交易明细
 * </pre>
 *
 */
public class TransactionDetailsActivity extends BaseActivity {

    PullToRefreshListView listView;

    private LoanDetailsAdapter adapter;

    /**
     * 分页页码，从0
     */
    int pageNumber;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_loan_details);
        setTitle("交易明细");

        listView = (PullToRefreshListView) findViewById(R.id.df_loan_details_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);

        // Created once on the application object and reused, so rows from an earlier visit stay
        // visible until a successful refresh replaces them.
        if (app.loanDetails == null) {
            app.loanDetails = new ArrayList<LoanDetailsBean>();
        }

        adapter = new LoanDetailsAdapter(context, app.loanDetails);

        listView.setAdapter(adapter);
        ViewUtils.attachView(listView);

        // Called right away to bind whatever rows the shared list already holds.
        registerListeners();
    }

    @Override
    protected void loadData() {
        // 获取列表
        loadPage(true);
    }

    @Override
    protected void registerListeners() {

        // Also serves as the rebind hook that TransactionListCallback calls after each change to
        // the shared list.
        adapter.setItems(app.loanDetails);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void refreshData() {

        listView.setOnRefreshListener(new TransactionRefreshListener(this));
        listView.setOnItemClickListener(new TransactionItemClickListener(this));
    }

    /**
     * 加载分页数据
     * @param isRefresh
     */
    void loadPage(final boolean isRefresh) {
        if (!isUserInfoMissing()) {
            // 提供分页
            if (isRefresh) {
                pageNumber = 0;
            } else {
                pageNumber++;
            }
            logMessage("获取借款明细列表 pageNumber = " + pageNumber);
            ParamMap params = new ParamMap();
            params.put("customerId", customerId);
            params.put("beginIndex", pageNumber * 10);
            // Unlike the other loan screens, mobile and verification code come from static C2cApp
            // getters rather than from the current user object.
            params.put("userName", C2cApp.getMobile());
            params.put("verificationCode", C2cApp.getVerificationCode());
            // Title loading is used only when rows already exist; isRefresh tells the callback to
            // replace rows and keep the page number on failure.
            HttpHelper.sendPost(params, "03", new TransactionListCallback(this, this, true,
                    !app.loanDetails.isEmpty() ? true : false, isRefresh));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any failure-reason popup opened from a row so it does not remain after the screen
        // is gone.
        PopupHelper.dismiss();
    }

}
