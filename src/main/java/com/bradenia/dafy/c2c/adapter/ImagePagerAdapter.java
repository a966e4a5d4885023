/*
 * Pages a list of ready-made SmartImageView instances in a ViewPager. Each page is the list's own
 * view at that index, added to the container when the page is created and removed when it is
 * destroyed. Except when the context is ImageShowActivity, each image gets a listener that opens
 * that activity at its position.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradenia.dafy.c2c.ui.shop.ImageShowActivity;
import com.loopj.android.image.SmartImageView;

import java.util.List;

/**
 * Image Adapter for ViewPager
 */
public class ImagePagerAdapter extends PagerAdapter{
	
	private List<SmartImageView> images;
	Context context;
	
	/**
	 * The pager sees a replaced list only after notifyDataSetChanged is called.
	 */
	public void setImages(List<SmartImageView> images) {
		this.images = images;
	}
	/**
	 * 
	 * @param context context
	 * @param images image views
	 */
	public ImagePagerAdapter(Context context, List<SmartImageView> images) {
		this.context = context;
		this.images = images;
	}
	@Override
	public int getCount() {
		return images.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view==object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images.get(position));
		
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SmartImageView imageView = images.get(position);
		// 大图浏览页面自身不再响应点击
		if (!context.getClass().getSimpleName().equals(ImageShowActivity.class.getSimpleName())) {
			imageView.setOnClickListener(new ImagePageClickListener(this, position));
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(imageView);
		return imageView;
	}
	
	
	
}
