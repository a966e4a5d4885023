/*
 * Shows a paged, pull-to-refresh list of transactions for one product, whose id arrives as the
 * productId extra. The rows live in app.daFeiBaoList, and loadData fetches page 0.
 * requestTransactions either restarts at page 0 or moves to the next page. It then posts the
 * product id, an offset of pageNumber times 10 and the user's credentials, and
 * FinancingListLoadCallback handles the reply. refreshData installs the pull and item-click
 * listeners.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.BankrollDetailsAdapter;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;

/**
 * 类功能描述：理财历史明细界面
 */
public class FinancingDetailsActivity extends BaseActivity {

          private final String LOG_TAG = "FinancingDetailsActivity";
          private String productId;
          PullToRefreshListView pullToRefreshListView;
          private BankrollDetailsAdapter adapter;
          private com.a.a.http.ParamMap requestParams;
          /**
           * Zero-based page index; requestTransactions resets it to 0 or increments it before
           * computing the offset.
           */
          int pageNumber; // 列表的页码
          private PopupWindow detailsPopupWindow;

          @Override
          protected void initView2() {
                    setContentView(R.layout.activity_financing_details);
                    setTitle("交易明细");
                    setPageLoading(false);

                    //理财界面传过来的产品 ID
                    productId = getIntent().getStringExtra("productId");
                    pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.df_financing_details_pullToRefreshListView);
                    // BOTH lets the list be pulled down at the top and pulled up at the bottom.
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    pullToRefreshListView.setShowIndicator(false);
                    ((ListView) pullToRefreshListView.getRefreshableView()).setDivider(null);
                    ViewGroup.LayoutParams layoutParams = pullToRefreshListView.getLayoutParams();
                    // Forces the list to fill its parent whatever sizes the layout file gives it.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    pullToRefreshListView.setLayoutParams(layoutParams);
                    // app.daFeiBaoList lives on the app and outlasts this screen. It is created
                    // here if absent so the adapter gets a list.
                    if (app.daFeiBaoList == null) {
                              app.daFeiBaoList = new ArrayList<>();
                    }
                    // The adapter shares app.daFeiBaoList, so rows held from an earlier visit
                    // show at once.
                    adapter = new BankrollDetailsAdapter(context, app.daFeiBaoList);
                    pullToRefreshListView.setAdapter(adapter);
                    ViewUtils.attachView(pullToRefreshListView);
          }

          @Override
          protected void loadData() {
                    //请求网络获取交易数据
                    requestTransactions(true);
          }

          @Override
          protected void registerListeners() {
                    // Runs only when rows are already held; an empty list leaves the adapter as it
                    // is.
                    if (app != null && !app.daFeiBaoList.isEmpty()) {
                              setPageLoading(true);
                              adapter.setItems(app.daFeiBaoList);
                              adapter.notifyDataSetChanged();
                    }
          }

          @Override
          protected void refreshData() {
                    pullToRefreshListView.setOnRefreshListener(new FinancingRefreshListener(this));
                    pullToRefreshListView.setOnItemClickListener(new FailReasonItemClickListener(this));
          }

          /**
           * 请求交易列表数据
           */
          void requestTransactions(boolean hasLoaded) {
                    // With user info missing, pageNumber is left unchanged and nothing is sent.
                    if (isUserInfoMissing()) {
                              return;
                    }
                    // Example: a refresh (hasLoaded true) gives pageNumber 0 and beginIndex 0; two
                    // later calls with false move to pages 1 and 2, with beginIndex 10 and 20.
                    if (hasLoaded) {
                              pageNumber = 0;
                    } else {
                              pageNumber++;
                    }
                    logMessage("获取理财交易列表 pageNumber = " + pageNumber);

                    // 请求交易明细
                    requestParams = new com.a.a.http.ParamMap();
                    requestParams.put("productId", productId);
                    requestParams.put("beginIndex", pageNumber * 10);
                    requestParams.put("customerId", C2cApp.getCustomerId());
                    requestParams.put("userName", C2cApp.getMobile());
                    requestParams.put("verificationCode", C2cApp.getVerificationCode());
                    // The fourth flag is true only when rows are already listed; hasLoaded is
                    // passed through to the callback as well.
                    HttpHelper.postEncoded(requestParams, "008", new FinancingListLoadCallback(this, this, true,
                              app.daFeiBaoList.isEmpty() ? false : true, hasLoaded));
          }

          @Override
          protected void onDestroy() {
                    super.onDestroy();

                    // 关闭弹窗
                    if (detailsPopupWindow != null) {
                              detailsPopupWindow.dismiss();
                    }
          }
}
