/*
 * Shows a protocol page in a WebView whose address is fetched from the server. initView2 reads the
 * product id, type and amount from the intent and enables JavaScript. loadData sends those values
 * with the customer id. ProtocolResponseCallback then stores the returned url and calls
 * registerListeners again, which loads baseUrl plus that path.
 */
package com.bradenia.dafy.c2c.ui.protocol;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

/**
 * 协议展示WebView
 */
public class InvestmentProtocolActivity extends BaseActivity {

	private WebView webView;
	/**
	 * Package-visible so ProtocolResponseCallback can set it; it stays null until the server reply
	 * arrives.
	 */
	String url;
	private String title;
	private String productId;
	private String type;
	private String amount;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView2() {
		setContentView(R.layout.activity_dafy_investment_protocol);
		title = getIntent().getStringExtra("title");
		productId = getIntent().getStringExtra("productId");
		type = getIntent().getStringExtra("type");
		amount = getIntent().getStringExtra("amount");
		setTitle("协议");
		webView = (WebView) findViewById(R.id.dafy_investment_protocol);
		webView.getSettings().setJavaScriptEnabled(true);
		registerListeners();
	}

	@Override
	protected void loadData() {
		requestProtocol(productId, type, amount);
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void registerListeners() {
		if (isUserInfoMissing())
			return;

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// On the first call from initView2, url is still null, so only the settings and the client
		// are applied.
		if (url != null)
			webView.loadUrl(AppConstants.baseUrl + url);
		webView.setWebViewClient(new ProtocolWebViewClient(this));
	}

	/**
	 * 请求协议
	 */
	private void requestProtocol(String productId, String type, String amount) {
		if (isUserInfoMissing())
			return;
		appSettings.submitPurchaseOrder(productId, type, amount, customerId,
				new ProtocolResponseCallback(this, this, true, false));
	}
}
