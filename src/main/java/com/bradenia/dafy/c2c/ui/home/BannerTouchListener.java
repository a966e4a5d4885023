/*
 * Pauses the banner auto-scroll while a finger is down on the pager and resumes it when the finger
 * is lifted.
 */
package com.bradenia.dafy.c2c.ui.home;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final HomeActivity activity;
	
	BannerTouchListener(HomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility") 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.bannerTask.pause();
			break;
		case MotionEvent.ACTION_UP:
			activity.bannerTask.resume();
			break;
		}
		// Returning false leaves the event unconsumed, so the ViewPager still receives it and
		// handles the swipe.
		return false;
	}
}
