/*
 * Shows a data page in a WebView and gates the load on connectivity. With no network, an error
 * dialog offers retry or cancel; on a non-Wi-Fi connection, a warning asks before loading; on
 * Wi-Fi, AppConstants.dataDisplayUrl loads at once. It extends Activity directly and keeps one
 * alertDialog, which each step dismisses before showing the next.
 */
package com.bradenia.dafy.c2c.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.NetworkUtil;

public class BigScreenActivity extends Activity{
	WebView webView;
	private MessageDialog alertDialog;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_big_screen);
		
		webView = (WebView)findViewById(R.id.df_big_screen_webView);
		
		// JavaScript is on, the page is laid out in a single column, and built-in zoom controls
		// are enabled.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultFontSize(15);
		webView.setHorizontalScrollBarEnabled(false);
		
		loadPage();
	}
	
	final void loadPage() {
		// Dismisses any open dialog so a retry does not stack a second one.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		// Checked before Wi-Fi, so with no network at all only the error dialog appears.
		if (NetworkUtil.isNetworkUnavailable(BigScreenActivity.this)) {
			showErrorDialog("无法链接服务器，请检查您的网络");
		} else {
			if (!NetworkUtil.isWifiConnected(BigScreenActivity.this)) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				alertDialog = new MessageDialog(BigScreenActivity.this);
				// Not cancelable, so the user must choose a button to load or dismiss.
				alertDialog.setCancelable(false);
				alertDialog
						.setTitleText("提示")
						.setMessage("当前网络将产生较多流量，建议在WIFI的环境下查看！")
						.setCancelButton("取消", new BigScreenDismissListener(BigScreenActivity.this))
						.setConfirmButton("查看", new BigScreenLoadListener(BigScreenActivity.this));
				alertDialog.show();

			} else {
				webView.loadUrl(AppConstants.dataDisplayUrl);
			}
		}
	}
	
	private void showErrorDialog(String message) {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = new MessageDialog(BigScreenActivity.this);
		// Not cancelable, so the user must choose between the cancel and retry buttons.
		alertDialog.setCancelable(false);
		alertDialog.setTitleText("提示")
				.setMessage(message)
				.setCancelButton("取消", new BigScreenExitListener(BigScreenActivity.this))
				.setConfirmButton("重试", new BigScreenRetryListener(BigScreenActivity.this));
		alertDialog.show();
	}
}
