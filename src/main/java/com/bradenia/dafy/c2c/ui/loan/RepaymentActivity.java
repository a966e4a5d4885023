/*
 * Repayment list screen with pull-to-refresh at both ends, backed by the app-wide app.repayments
 * list that RepaymentListCallback also fills. loadPage resets pageNumber to 0 or advances it, then
 * posts under code "06" with beginIndex = pageNumber * 10. Appending, clearing and page rollback
 * are left to RepaymentListCallback. loadData starts with a refresh, and refreshData installs
 * RepayLoanRefreshListener for later loads.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.RepayLoanListAdapter;
import com.bradenia.dafy.c2c.bean.RepaymentBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;

/**
 * <pre>
 * 我要还款
 * </pre>
 *
 */
public class RepaymentActivity extends BaseActivity {

    PullToRefreshListView listView;

    RepayLoanListAdapter adapter;

    /**
     * 分页页码，从0开始
     */
    int pageNumber;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_repayment);
        setTitle("我要还款");

        listView = (PullToRefreshListView) findViewById(R.id.df_loan_repayment_pullToRefreshListView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);

        // The list lives on the application object, so it is created once and reused, and the
        // adapter is bound to the same instance that the callback later fills.
        if (app.repayments == null) {
            app.repayments = new ArrayList<RepaymentBean>();
        }

        adapter = new RepayLoanListAdapter(context, app.repayments);
        listView.setAdapter(adapter);
        ViewUtils.attachView(listView);

    }

    @Override
    protected void loadData() {
        // 获取列表
        loadPage(true);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void refreshData() {
        listView.setOnRefreshListener(new RepayLoanRefreshListener(this));
    }

    /**
     * 加载分页数据
     * @param isRefresh
     */
    void loadPage(final boolean isRefresh) {
        if (!isUserInfoMissing()) {
            // 提供分页
            if (isRefresh) {
                // With a page size of 10, page 0 asks for beginIndex 0 and page 2 for 20. The
                // increment happens before the request, so a failed load-more relies on the
                // callback to decrement it.
                pageNumber = 0;
            } else {
                pageNumber++;
            }
            logMessage("获取还款列表 pageNumber = " + pageNumber);
            ParamMap params = new ParamMap();
            params.put("beginIndex", pageNumber * 10);
            params.put("customerId", app.getCurrentUser().getCustomerId());
            params.put("userName", app.getCurrentUser().getMobile());
            params.put("verificationCode", app.getCurrentUser().getVerificationCode());
            // Title-bar loading is requested only when rows are already shown; the last argument
            // tells the callback whether to replace the list and whether to keep the page number
            // on failure.
            HttpHelper.sendPost(params, "06", new RepaymentListCallback(this, this, true,
                    !app.repayments.isEmpty() ? true : false, isRefresh));
        }
    }

}
