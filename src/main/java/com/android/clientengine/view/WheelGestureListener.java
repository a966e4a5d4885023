/*
 * Turns touch gestures into wheel scrolling. A drag scrolls by the finger's movement, and a fling
 * starts the wheel's scroller and posts message 0 so that WheelScrollHandler animates it. A down
 * during scrolling halts the animation.
 */
package com.android.clientengine.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听类
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final WheelView wheelView;

	WheelGestureListener(WheelView view) {
		wheelView = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (wheelView.isScrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		wheelView.startScrolling();
		wheelView.doScroll((int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		WheelView messageTarget;
		int finalY;
		int i;
		int positiveInfinity;

		WheelView flingTarget;
		// Converts the current item and offset into an absolute pixel position, which is the
		// fling's start and the baseline that WheelScrollHandler measures each frame against.
		wheelView.lastScrollY = wheelView.currentItem	* wheelView.getItemHeight() + wheelView.scrollingOffset;
		if (wheelView.isCyclic) {
			positiveInfinity = Integer.MAX_VALUE;
		} else {
			positiveInfinity = wheelView.adapter
					.getItemsCount()	* wheelView.getItemHeight();
		}
		if (wheelView.isCyclic) {
			finalY = -positiveInfinity;
		} else {
			finalY = 0;
		}
		messageTarget = wheelView;
		flingTarget = wheelView;
		i = wheelView.lastScrollY;
		int i2 = (int) (-velocityY);
		flingTarget.scroller.fling(0, i, 0, i2 / 2, 0, 0, finalY,
				positiveInfinity);
		messageTarget.setNextMessage(0);
		return true;
	}
}
