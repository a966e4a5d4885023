/*
 * Handles one page of the customer list for MyCustomerActivity. On CODE "000" it decrypts DATA,
 * parses it into CustomerBean objects with Gson, stores them in customerList and calls
 * registerListeners. On "888", a refresh empties the list and shows the empty view, while a
 * load-more shows a toast. Other codes show the mapped error message. After any non-success code,
 * or a failure, a load-more gives back its page through rollbackPageCount.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.CustomerBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import java.util.List;

import org.json.JSONObject;

class CustomerListCallback extends BaseActivity.JsonResponseHandler {
    final MyCustomerActivity activity;
    private final boolean isRefresh;
    private String rawData;
    private List<CustomerBean> customers;

    CustomerListCallback(MyCustomerActivity myCustomerActivity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, boolean isRefresh) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = myCustomerActivity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The refresh spinner is stopped first, before the code check and parsing.
        activity.customerListView.onRefreshComplete();
        String code = response.optString("CODE");
        activity.logMessage("请求成功 CODE=" + code);
        if (code.equals("000")) {
            rawData = Base64DesCodec.decryptDefault(response.optString("DATA"));
            // CustomerListTypeToken supplies the generic List<CustomerBean> type that Gson needs
            // for the list.
            customers = MyCustomerActivity.gson.fromJson(rawData, new CustomerListTypeToken(this).getType());
            activity.logMessage("返回条数 = " + customers.size());
            activity.logMessage("返回数据 = " + rawData);
            // A refresh replaces the contents, while a load-more appends; for example, page 2's
            // rows go after page 1's rows.
            if (isRefresh && !activity.customerList.isEmpty()) {
                activity.customerList.clear();
            }
            activity.customerList.addAll(customers);
            activity.registerListeners();
        } else {
            if (code.equals("888")) {
                if (isRefresh) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.customerList.clear();
                    activity.registerListeners();
                } else {
                    activity.showLongToast("没有数据了");
                }
            } else
                activity.showTipDialog(AppConstants.errorMessages.get(code));
            // Runs for both "888" and every other error code.
            rollbackPageCount(isRefresh);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        activity.customerListView.onRefreshComplete();
        rollbackPageCount(isRefresh);
    }

    /**
     * Decrements currentPage only for a load-more request; for example, 3 becomes 2. A refresh
     * leaves the counter as it is.
     */
    private void rollbackPageCount(boolean isRefresh) {
        if (!isRefresh) {
            activity.currentPage--;
        }
    }
}
