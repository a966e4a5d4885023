/*
 * Shows the asset-statistics screen: it sets the layout and title and makes the title bar's
 * right-hand button visible. Its load step calls loadAssetCount, whose body is empty, and the
 * listener and refresh hooks are empty.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class AssetCountActivity extends BaseActivity
{

    @Override
    protected void initView2()
    {
        setContentView(R.layout.activity_financing_assetcount);
        setTitle("资产统计");
        titleBar.setRightSetVisible(true);
    }

    @Override
    protected void loadData()
    {
        loadAssetCount();
    }

    private void loadAssetCount()
    {
        
    }

    @Override
    protected void registerListeners()
    {
        
    }

    @Override
    protected void refreshData()
    {
        
    }
    
}
