package com.android.clientengine.callback;

/**
 * Told when a web window starts and finishes loading its page, with the window's open mode.
 */
public interface PageListener {
	void onPageStarted(int openMode);

	void onPageFinished(int openMode);
}
