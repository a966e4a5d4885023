/*
 * Click listener for one pager image: it starts ImageShowActivity from the owning adapter's
 * context and passes the image's index as the "position" extra.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.shop.ImageShowActivity;

/**
 * 点击图片时打开大图浏览页面
 */
class ImagePageClickListener implements View.OnClickListener {
	private final int position;
	final ImagePagerAdapter owner; 
	ImagePageClickListener(ImagePagerAdapter imagePagerAdapter, int position) {
		owner = imagePagerAdapter;
		this.position = position;
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ImageShowActivity.class);
		intent.putExtra("position", position);
		owner.context.startActivity(intent);
	}

}
