/*
 * Shows one help article: the launching intent supplies an id, a title and a file name, and the
 * file is loaded from the app's bundled help assets into a WebView below the title.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * 新手帮助详情
 */
public class NewbieHelpDetailsActivity extends BaseActivity {

	private TextView titleView;
	private WebView webView;
	private int helpId;
	private String helpTitle;
	private String helpFile;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_newbie_help_details);
		setTitle("新手帮助");
		titleView = (TextView) findViewById(R.id.df_common_questions_title);
		webView = (WebView) findViewById(R.id.df_common_questions_webView);

		WebSettings webSetting = webView.getSettings();
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDefaultFontSize(16);

		// -1 is the default when the intent carries no "helpID"; then only a toast is shown and
		// nothing is loaded, even if a title and file were sent.
		helpId = getIntent().getIntExtra("helpID", -1);
		helpTitle = getIntent().getStringExtra("helpTitle");
		helpFile = getIntent().getStringExtra("helpFile");

		if (helpId == -1) {
			Utils.showToast(context, "参数错误");
		} else {
			titleView.setText(helpTitle);
			webView.loadUrl("file:///android_asset/help/" + helpFile);
			webView.startAnimation(fadeInAnimation);
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
	}

}
