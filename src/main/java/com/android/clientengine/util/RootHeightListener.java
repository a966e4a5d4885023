/*
 * Pre-draw listener that copies ViewUtils.targetView's measured height into ViewUtils.rootHeight
 * before each draw.
 */
package com.android.clientengine.util;

import android.view.ViewTreeObserver;

class RootHeightListener implements ViewTreeObserver.OnPreDrawListener
{

	@Override
	public boolean onPreDraw()
	{

		ViewUtils.rootHeight = ViewUtils.targetView.getMeasuredHeight();
		return true;
	}
}
