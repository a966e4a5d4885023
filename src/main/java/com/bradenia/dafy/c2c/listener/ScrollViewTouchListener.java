package com.bradenia.dafy.c2c.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 嵌在ScrollView中的列表：手指按在列表上时由列表自己滚动，抬起后交还给外层ScrollView
 */
public class ScrollViewTouchListener implements View.OnTouchListener {
	private final ScrollView scrollView;

	public ScrollViewTouchListener(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		}
		return false;
	}
}
