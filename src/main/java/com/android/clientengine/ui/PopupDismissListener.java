/*
 * Sets MainActivity.popupWindow to null when the popup is dismissed, so the activity no longer
 * points at the closed window.
 */
package com.android.clientengine.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MainActivity activity;
	
	PopupDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow = null;
	}
}
