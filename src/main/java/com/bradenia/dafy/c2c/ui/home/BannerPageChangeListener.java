/*
 * Keeps the banner's radio-button indicators in step with the banner pager by reducing each
 * selected position modulo the current banner count to an indicator index, unchecking the old one
 * and checking the new one.
 */
package com.bradenia.dafy.c2c.ui.home;

import android.widget.RadioButton;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final HomeActivity activity;
	/**
	 * Indicator indices from the latest selection; while no banners exist they keep their earlier
	 * values.
	 */
	private int currentIndex = 0;
	private int previousIndex = 0;
	private int pageCount = 0;
	
	BannerPageChangeListener(HomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		pageCount = activity.bannerViews.size();
		if (pageCount > 0) {
			currentIndex = position % pageCount;
			// Read before setCurrentPosition below overwrites the stored position. For example,
			// with 4 banners, a stored position of 8 and a new position of 9 give previousIndex 0
			// and currentIndex 1.
			previousIndex = activity.bannerAdapter.getCurrentPosition() % pageCount;
		}
		activity.bannerAdapter.setCurrentPosition(position);
		if (activity.bannerAdapter.getIndicatorGroup().getChildCount() > 0) {
			((RadioButton) activity.bannerAdapter.getIndicatorGroup().getChildAt(previousIndex))
					.setChecked(false);
			((RadioButton) activity.bannerAdapter.getIndicatorGroup().getChildAt(currentIndex))
					.setChecked(true);
		}
	}
}
