/*
 * Shows the loan consulting and service protocol by filling a bundled HTML template with the
 * user's real name and loading the generated file in a WebView. registerListeners runs from
 * initView2 once the WebView has been found, and it creates the loader, whose constructor does all
 * the work.
 */
package com.bradenia.dafy.c2c.ui.protocol;

import android.content.Context;
import android.webkit.WebView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class LoanConsultServiceProtocolActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_dafy_loanconsult_service_protocol);
		setTitle("咨询与管理服务协议");
		webView = (WebView) findViewById(R.id.dafy_loanconsult_service_protocol);
		registerListeners();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
		if (isUserInfoMissing())
			return;
		new LoanConsultProtocolLoader(context);
	}

	@Override
	protected void refreshData() {
	}

	/**
	 * 父类构造器中即回调下面的方法，所以须为内部类，外部Activity此时已可用
	 */
	class LoanConsultProtocolLoader extends ProtocolTemplateLoader {

		LoanConsultProtocolLoader(Context context) {
			super(context);
		}

		@Override
		public String getAssetName() {
			return "dafy_loanconsult_and_service_protocol.html";
		}

		@Override
		public String replacePlaceholder(String pattern, String line, String match) {
			if ("#username#".equals(match)) {
				line = line.replaceAll(pattern, userBean.getRealName());
			}
			return line;
		}

		@Override
		public void onProtocolCreated(String url) {
			// This runs inside the loader's constructor, so webView must already be assigned when
			// registerListeners creates the loader.
			webView.loadUrl(url);
		}
	}
}
