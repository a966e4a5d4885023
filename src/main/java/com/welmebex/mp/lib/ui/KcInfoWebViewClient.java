/*
 * WebView client for PEKcInfoWebView that cancels loading whenever an SSL error is reported, so a
 * page with certificate problems is not shown, and does nothing when a page finishes.
 */
package com.welmebex.mp.lib.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class KcInfoWebViewClient extends WebViewClient {
	final PEKcInfoWebView outer;

	KcInfoWebViewClient(PEKcInfoWebView peKcInfoWebView) {
		this.outer = peKcInfoWebView;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}
}
