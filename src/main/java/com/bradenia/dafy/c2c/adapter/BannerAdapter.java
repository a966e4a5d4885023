/*
 * Turns a list of SmartImageView items into an endlessly looping banner pager with a row of dot
 * indicators. getCount reports Integer.MAX_VALUE, and every page position is folded onto a real
 * item by taking the position modulo the item count. currentPosition starts near the middle of
 * that range, so the user can swipe both ways. initIndicator finds the dots' RadioGroup in the
 * hosting Activity, and refreshIndicator rebuilds them after initIndicator or updateItems runs.
 * There is one dot per item, and the one matching currentPosition modulo the count is checked.
 */
package com.bradenia.dafy.c2c.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.PagerListAdapter;
import com.bradenia.dafy.c2c.util.Utils;
import com.loopj.android.image.SmartImageView;

import java.util.List;

/**
 * <p>
 * 继承PagerListAdapter，实现小圆点指示器，以及无限循环功能
 */
public class BannerAdapter extends PagerListAdapter
{
    
    /**
     * 指示器，含有多个小圆点radioButton
     */
    private RadioGroup indicatorGroup;
    
    /**
     * 获取小圆点指示器
     * @return
     */
    public RadioGroup getIndicatorGroup()
    {
        return indicatorGroup;
    }
    
    /**
     * 初始化指示器
     */
    public void initIndicator(int resourceId) {
    	// The context must be an Activity whose layout holds the RadioGroup. The dots are built
    	// right away from the current items.
    	indicatorGroup = (RadioGroup) ((Activity)this.context).findViewById(resourceId);
    	this.refreshIndicator();
    }
    
    /**
     * 当前位置
     */
    private int currentPosition;
    
    /**
     * 初始化参数
     */
    public BannerAdapter(Context context, List<?> items)
    {
        // The start position 1073741824 is 2^30, about half of Integer.MAX_VALUE. With 3 items it
        // gives 1073741824 % 3 = 1, so the second dot starts checked.
        super(context, items);
        /*申请足够大的位置*/
        this.setCurrentPosition(1073741824);
    }
    
    /**
     * 获取当前位置
     */
    public int getCurrentPosition()
    {
        return currentPosition;
    }
    
    /**
     * 设置当前位置
     */
    public void setCurrentPosition(int currentPosition)
    {
        this.currentPosition = currentPosition;
    }
    
    /**
     * 返回大数
     */
    @Override
    public int getCount()
    {
        return Integer.MAX_VALUE;
    }
    
    /**
     * 釋放view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
    	// Folds the page position onto the shared item view with position % size. With no items
    	// there is nothing to remove.
    	if(this.items.size() > 0) {
    		SmartImageView si = (SmartImageView)this.items.get(position % this.items.size());
    		container.removeView(si);
    	}
    }
    
    /**
     * 添加view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
    	SmartImageView si = null;
    	if(this.items.size() > 0) {
    		si = (SmartImageView)this.items.get(position % this.items.size());
    		si.setScaleType(ImageView.ScaleType.FIT_CENTER); //以屏幕大小为准，高度适应  
    		// The same view serves every position with the same remainder, so it may still have a
    		// parent. It is detached first because addView throws IllegalStateException for a
    		// child that already has a parent.
    		if (si.getParent() != null) ((ViewGroup) si.getParent()).removeView(si);
    		container.addView(si);//add
    	}
        // With an empty list this returns null as the page key.
        return si;
    }
    
    /**
     * 若img item数量改变时，使用新数据元(images)替换旧数据元，同时替换indicator
     * 
     * @param items
     */
    @Override
    public void updateItems(List<?> items)
    {
        super.updateItems(items);
        refreshIndicator(); // 刷新indicator
    }
    
    /**
     * 刷新indicator
     */
    public void refreshIndicator()
    {
        int size = items.size(); // 数量
        if (size <= 0)
        {
            if (getIndicatorGroup() == null) return;
        }
        getIndicatorGroup().removeAllViews();
        for (int i = 0; i < size; i++)
        {
            // Checks the dot whose index equals currentPosition modulo the count. For example,
            // position 7 with 3 items checks dot 1.
            boolean flag = (getCurrentPosition() % size == i);
            getIndicatorGroup().addView(createIndicatorDot(context, flag));
        }
    }
    
    /**
     * 创建小圆点
     * 
     * @param context
     * @param flag
     * @return
     */
    private RadioButton createIndicatorDot(Context context, boolean flag)
    {
        /* 创建小圆点布局参数 */
        int width = Utils.dpToPx(context, 5f);
        // Each dot is 5 dp square with a 5 dp left margin, converted to pixels once.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width); // 大小
        params.leftMargin = width;// 左边距
        
        RadioButton button = new RadioButton(context);
        button.setButtonDrawable(R.drawable.empty_radio_button_style);
        button.setBackgroundResource(R.drawable.radiobutton_background);
        button.setLayoutParams(params);
        
        // Dots are disabled so taps cannot change which one is checked; only setChecked here does.
        button.setEnabled(false);
        
        button.setChecked(flag); // 设置选中
        return button;
    }
    
}
