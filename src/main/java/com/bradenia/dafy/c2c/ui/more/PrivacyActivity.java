/*
 * Shows the privacy rules, a static HTML file bundled in the app's assets, in a WebView; the
 * screen loads no other data and registers no listeners.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.webkit.WebView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class PrivacyActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_privacy);
		setTitle("隐私规则");
		webView = (WebView) findViewById(R.id.df_more_privacy);
		webView.loadUrl("file:///android_asset/protocol/privacy.htm");
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void registerListeners() {
	}

}
