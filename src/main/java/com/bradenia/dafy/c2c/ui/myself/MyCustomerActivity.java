/*
 * Shows the user's customers in a paged list that can be pulled from either end. customerList is
 * created once and shared with RecommendCustomerAdapter, so filling it and notifying the adapter
 * updates the screen. loadData fetches page 1 through requestCustomers, whose clean flag decides
 * whether currentPage is reset or advanced, and CustomerListCallback receives each reply. In this
 * class refreshData installs the refresh and item click listeners rather than reloading.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.RecommendCustomerAdapter;
import com.bradenia.dafy.c2c.bean.CustomerBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/** 我的客户 */
public class MyCustomerActivity extends BaseActivity implements View.OnClickListener {
    public List<CustomerBean> customerList;
    private RecommendCustomerAdapter customerAdapter;
    PullToRefreshListView customerListView;
    TextView emptyView;
    int currentPage = 1;
    private int pageSize = 20;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_mycustomer);//添加布局
        setTitle("我的客户");//设置标题
        emptyView = (TextView) findViewById(R.id.df_customerList_empty_layout);
        customerListView = (PullToRefreshListView) findViewById(R.id.df_mycustomer_customerList);
        customerListView.setMode(PullToRefreshBase.Mode.BOTH);
        customerListView.setShowIndicator(false);
        // Creates the list only if none exists, so the adapter built next receives a non-null
        // list.
        if (customerList == null) {
            customerList = new ArrayList<CustomerBean>();
        }

        customerAdapter = new RecommendCustomerAdapter(context, customerList);
        customerListView.setAdapter(customerAdapter);
        ViewUtils.attachView(customerListView);
        registerListeners();
    }

    @Override
    protected void loadData() {
        requestCustomers(true);
    }

    @Override
    protected void registerListeners() {
        if (!isUserInfoMissing()) {
            customerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void refreshData() {
        customerListView.setOnRefreshListener(new CustomerRefreshListener(this));
        customerListView.setOnItemClickListener(new CustomerItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 功能描述：获取客户列表
     */
    void requestCustomers(boolean clean) {
        if (!isUserInfoMissing()) {
            // clean restarts at page 1; otherwise the page advances before the request, so loading
            // more after page 1 asks for page 2.
            if (clean) {
                currentPage = 1;
            } else {
                currentPage++;
            }
            ParamMap params = new ParamMap();
            params.put("currenPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));
            // toJsonString is called when the map holds only currenPage and pageSize, and its
            // result is added under the jsonData key.
            params.put("jsonData", params.toJsonString());
            params.put("customerId", customerId);
            params.put("userName", C2cApp.getUserName());
            params.put("verificationCode", C2cApp.getVerificationCode());

            logMessage("获取我的客戶列表 currenPage = " + currentPage);

            // The callback gets the clean flag and whether the list already had rows at the moment
            // the request was sent.
            HttpHelper.sendPost(params, "025", new CustomerListCallback(this, this,
                    true, !customerList.isEmpty(), clean));
        }
    }

    /** 展示信息 */
    final void showTipDialog(String msg) {
        // Replaces any open tip dialog with one that cannot be cancelled and has a single confirm
        // button with no listener.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new MessageDialog(context);
        alertDialog.setTitleText("提示").setMessage(msg).setConfirmButton("确定", null);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
