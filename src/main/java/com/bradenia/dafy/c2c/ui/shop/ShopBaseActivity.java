/*
 * Base for shop screens that recolours the title bar after the base initData runs. initData is
 * final, so subclasses cannot skip the colour. registerListeners is an empty default that
 * ShopActivity overrides.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public abstract class ShopBaseActivity extends BaseActivity {

    public static final int SHOP_TITLE_COLOR = R.color.shop_title_color;

    public static final String SHOP_LIST_KEY = "shop_list";

    @Override
    public final void initData() {
        super.initData();
        titleBar.setHeadColorRes(getResources().getColor(SHOP_TITLE_COLOR));
    }


    @Override
    protected abstract void initView2();


    @Override
    protected abstract void loadData();


    @Override
    protected void registerListeners() {

    }

    @Override
    protected abstract void refreshData();


}
