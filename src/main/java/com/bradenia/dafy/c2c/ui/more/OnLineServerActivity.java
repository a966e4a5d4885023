/*
 * Opens the online customer-service page in a WebView with a signed query built from the user's
 * name and the current time. initView2 configures the WebView and calls loadOnlineServer right
 * away. When no network is available, nothing is loaded and a non-cancelable dialog offers cancel
 * and retry through listener classes instead.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.NetworkUtil;

public class OnLineServerActivity extends BaseActivity {

	private String TAG = "OnLineServerActivity";
	private WebView webView;
	private MessageDialog dialog;

	/**
	 * 加载在线客服系统
	 */
	final void loadOnlineServer() {
		// A dialog still open from an earlier attempt is removed before trying again.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (NetworkUtil.isNetworkUnavailable(OnLineServerActivity.this)) {
			showDialog("无法链接服务器，请检查您的网络");
		} else {
			// One timestamp feeds both the hash and the t parameter, so the two always agree.
			long curTimes = System.currentTimeMillis();
			String userName = userBean.getUserName();
			// The k parameter is the last 10 characters of the MD5 of user name, a fixed salt
			// string and the timestamp; for a 32-character digest, substring(22) keeps characters
			// 23 to 32.
			String md5Md5 = Md5Util.md5Utf8(userName + "YOUR_SIGN_SALT" + curTimes);
			webView.loadUrl(AppConstants.legacyServerUrl + "?" + "cid=" + "YOUR_CID"
					+ "&" + "uan=" + userName + "&" + "k="
					+ md5Md5.substring(md5Md5.length() - 10) + "&" + "t="
					+ curTimes);
			Log.i(TAG, "SERVER_ON_LINE_SERVER= "+ AppConstants.legacyServerUrl + "?" + "cid=" + "YOUR_CID");
		}

	}

	private void showDialog(String msg) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new MessageDialog(this);
		// Not cancelable, so the dialog closes only through one of its two buttons.
		dialog.setCancelable(false);
		dialog.setTitleText("提示")
				.setMessage(msg)
				.setCancelButton("取消", new OnLineServerExitListener(this))
				.setConfirmButton("重试", new OnLineServerLogoutListener(this));

		dialog.show();

	}

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_big_screen);
		setTitle("在线客服");
		webView = (WebView) findViewById(R.id.df_big_screen_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultFontSize(15);
		webView.setHorizontalScrollBarEnabled(false);
		loadOnlineServer();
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
