/*
 * Shows a fixed list of ImageView pages in a pager, using each ImageView itself as the page key.
 * instantiateItem attaches the view at a position and returns it, and isViewFromObject matches
 * pages by identity. destroyItem detaches the view again, so the same view can be re-added later.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	private Context          context;
	private List<ImageView> images;

	/**
	 * Only the reference is replaced here; the pager sees the new list after notifyDataSetChanged
	 * is called.
	 */
	public void setImages(List<ImageView> images) {
		this.images = images;
	}

	public BannerPagerAdapter(Context context, List<ImageView> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = images.get(position);
		container.addView(image);

		return image;
	}
}
