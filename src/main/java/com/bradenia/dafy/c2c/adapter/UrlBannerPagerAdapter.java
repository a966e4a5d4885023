/*
 * Pages a banner of images, creating one SmartImageView per URL up front and loading it with an
 * empty-icon placeholder. The page count equals the number of created views. Each view also serves
 * as its own page key, which isViewFromObject checks by identity.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradenia.dafy.c2c.R;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class UrlBannerPagerAdapter extends PagerAdapter {
	private Context context;
	private List<String> imageUrls;
	private List<SmartImageView> images;

	public UrlBannerPagerAdapter(Context context, List<String> imageUrls){

		this.context = context;
		this.imageUrls = imageUrls;
		images = new ArrayList<SmartImageView>();
		loadImages();
	}

	/**
	 * Rebuilds every image view from the new list. The caller must call notifyDataSetChanged so
	 * the ViewPager sees the new count.
	 */
	public void setImageUrls(List<String> imageUrls){
		this.imageUrls = imageUrls;
		images.clear();
		loadImages();	
	}

	private void loadImages() {
		for(String url : imageUrls){
			SmartImageView image = new SmartImageView(context);
			image.setImageUrl(url, Integer.valueOf(R.drawable.df_icon_empty));
			images.add(image);
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object){
		return view == object;
	}

	/**
	 * Adds the prebuilt view at index 0 of the container and returns that same view as the key.
	 * The container must be a ViewPager for the cast to succeed.
	 */
	@Override
	public Object instantiateItem(View container, int position){
		((ViewPager) container).addView(images.get(position), 0);
		return images.get(position);  // 返回该view对象，作为key
	}

	/**
	 * Removes the prebuilt view from the pager but keeps it in images, so it can be added again
	 * when the page returns.
	 */
	@Override
	public void destroyItem(View container, int position, Object object){
		((ViewPager) container).removeView(images.get(position));
	}
}
