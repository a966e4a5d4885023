/*
 * Activity that shows the page at PayConstants.PROMO_URL in a WebView set up for JavaScript, zoom
 * controls and fit-to-width display.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.pay.R;

/**
 * 
 * 描述：显示 kc web权益介绍
 * 
 */
public class PEKcInfoWebView extends PayBaseActivity {

	private WebView webView;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initParams() {

	}

	@Override
	protected void initViews() {
		setContentView(R.layout.payease_kc_intro);
	}

	@Override
	protected void initHeader() {
		webView = (WebView) findViewById(R.id.wvSimple);
		//加载webview
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		// Only https URLs get KcInfoWebViewClient; an http URL loads with the WebView's default
		// client.
		if (URLUtil.isHttpsUrl(PayConstants.PROMO_URL)) {
			webView.setWebViewClient(new KcInfoWebViewClient(this));
		} else if (URLUtil.isHttpUrl(PayConstants.PROMO_URL)) {
		}
		// Nothing loads unless the URL is http or https.
		if (URLUtil.isNetworkUrl(PayConstants.PROMO_URL)) {
			webView.loadUrl(PayConstants.PROMO_URL);
		}
	}

	@Override
	protected void initListeners() {

	}

}
