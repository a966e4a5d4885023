/*
 * Customer-detail screen that sets its layout and title, sets page loading to false, then via
 * registerListeners sets it back to true; it loads no data and its click handler does nothing.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class RecommendCustomerDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView2() {
        // 设置页面标题
        setContentView(R.layout.activity_recommend_customer_details);
        setTitle("客户详情");
        setPageLoading(false);

        registerListeners();
    }
    
    @Override
    protected void loadData() {
        
    }

    @Override
    protected void refreshData() {
        
    }

    @Override
    protected void registerListeners() {
        // Called at the end of initView2, so it reverses the false set there.
        setPageLoading(true);
    }

    @Override
    public void onClick(View v) {

    }
    
}
