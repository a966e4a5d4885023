/*
 * Shows the selected statistics page's title and moves the enabled dot in pointGroup from the old
 * page to the new one.
 */
package com.bradenia.dafy.c2c.ui.home;

import android.support.v4.view.ViewPager;

class DatePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final HomeActivity activity;
	
	DatePageChangeListener(HomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		if (activity.dateTitles != null) {
			activity.titleText.setText(activity.dateTitles.get(position));
		}
		// currentBanner still holds the previous page here and is updated only after both dots are
		// switched.
		activity.pointGroup.getChildAt(activity.currentBanner).setEnabled(false);
		activity.pointGroup.getChildAt(position).setEnabled(true);
		activity.currentBanner = position;
	}
}
