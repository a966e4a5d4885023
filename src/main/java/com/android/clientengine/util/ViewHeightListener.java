/*
 * Pre-draw listener that copies its view's measured height into ViewUtils.viewHeight on every
 * frame and lets the draw proceed.
 */
package com.android.clientengine.util;

import android.view.View;
import android.view.ViewTreeObserver;

class ViewHeightListener implements ViewTreeObserver.OnPreDrawListener
{
	private final View view;

	ViewHeightListener(View view)
	{

		this.view = view;
	}

	@Override
	public boolean onPreDraw()
	{

		ViewUtils.viewHeight = this.view.getMeasuredHeight();
		return true;
	}
}
