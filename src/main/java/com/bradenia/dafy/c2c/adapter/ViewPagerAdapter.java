/*
 * Pages through a fixed list of ready-made Views. Each view is added to the container on
 * instantiateItem, removed on destroyItem, and serves as its own page key.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter

{
	private List<View> views;
	
	/**
	 * Replaces the views; notifyDataSetChanged must follow before the pager sees the new count.
	 */
	public void setViews(List<View> views){
		this.views = views;
	}
	public ViewPagerAdapter (Context context, List<View> views) {
		this.views = views;
	}
   @Override
   public int getCount() {
	 return views.size() ;	
   } 
   @Override
   public boolean isViewFromObject(View arg0, Object arg1) {
	 // The identity check works because instantiateItem returns the page view itself as its key.
	 return arg0 == arg1;
   } 
   
   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
	 container.removeView( views.get(position) );
   }
   
   @Override
   public Object instantiateItem(ViewGroup container, int position) {
	 container.addView(views.get(position) );
	 return views.get(position) ;
   }
}
