/*
 * Runnable that detaches a web view from ViewStack.stackLayout, clears its children and destroys
 * it. ViewStack.removeViewLater posts it.
 */
package com.android.clientengine.util;

import com.android.clientengine.view.ClientWebView;

class ViewRemover implements Runnable {
	private final ClientWebView view;
	
	ViewRemover(ClientWebView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		ViewStack.stackLayout.removeView(view);
		view.removeAllViews();
		view.destroy();
	}
}
