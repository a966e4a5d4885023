/*
 * Hub screen where each row opens another screen, starts sharing the app, or dials the hotline.
 * initView2 looks up the rows and builds one ShareManager with a fixed share text. refreshData
 * points every row and the title bar's "设置" text at this activity, and onClick dispatches by
 * comparing the clicked view against the stored fields. onActivityResult passes results on to the
 * share service's SSO handler so its single sign-on flow receives them.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.AppConstants;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.ShareInfo;
import com.bradenia.dafy.c2c.ui.ShareManager;
import com.bradenia.dafy.c2c.util.Utils;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 更多页面
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout messageHistoryLayout;
	private LinearLayout phonePasswordLayout;
	private LinearLayout serviceTelLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutLayout;
	private LinearLayout shareLayout;
	private LinearLayout newFunctionLayout;
	private LinearLayout helpLayout;
	private LinearLayout onlineServerLayout;
	/**
	 * Built once in initView2 from the app name, a fixed text, the download page URL and the share
	 * drawable; onClick and onActivityResult both use it, so initView2 must run before either.
	 */
	private ShareManager shareManager;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_more);
		setTitle("更多");
		titleBar.setRightSetText("设置");
		titleBar.setBackVisible(false);
		messageHistoryLayout = (LinearLayout) findViewById(R.id.ll_messagehistory);
		phonePasswordLayout = (LinearLayout) findViewById(R.id.ll_phone_password);
		newFunctionLayout = (LinearLayout) findViewById(R.id.ll_show_new_function);
		serviceTelLayout = (LinearLayout) findViewById(R.id.ll_service_tel);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
		aboutLayout = (LinearLayout) findViewById(R.id.ll_about);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		onlineServerLayout = (LinearLayout) findViewById(R.id.ll_service_online_server);
		helpLayout = (LinearLayout) findViewById(R.id.ll_help);
		// The share title is read from the app_name resource, so it follows that string.
		String appName = getResources().getString(R.string.app_name);
		UMImage image = new UMImage(context, R.drawable.share);
		ShareInfo shareInfo = new ShareInfo(
				appName,
				"融易通是一款集贷款、理财等功能于一身的金融服务App，随时随地借款、理财，是您必不可少的金融移动助手。",
				AppConstants.downloadPageUrl, image,
				ShareInfo.ShareType.SHARE_APP);
		shareManager = new ShareManager(context, shareInfo);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
		messageHistoryLayout.setOnClickListener(this);
		phonePasswordLayout.setOnClickListener(this);
		newFunctionLayout.setOnClickListener(this);
		serviceTelLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		onlineServerLayout.setOnClickListener(this);
		// The title bar's right text is registered too, since initView2 only set its label.
		titleBar.getRightSetText().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference, so each branch matches only the exact view looked up in
		// initView2; a click from any other view falls through and does nothing.
		if (v == titleBar.getRightSetText()) {
			openActivity(SettingActivity.class);
		} else if (v == phonePasswordLayout) {
			openActivity(SafeSetupActivity.class);
		} else if (v == shareLayout) {
			shareManager.share();
		} else if (v == messageHistoryLayout) {
			openActivity(MessageHistoryActivity.class);
		} else if (v == feedbackLayout) {
			openActivity(FeedbackActivity.class);
		} else if (v == newFunctionLayout) {
			openActivity(ShowNewFunctionActivity.class);
		} else if (v == helpLayout) {
			openActivity(NewbieHelpActivity.class);
		} else if (v == aboutLayout) {
			openActivity(AboutActivity.class);
		} else if (v == serviceTelLayout) {
			Utils.dialHotline(MoreActivity.this.context);
		} else if (v == onlineServerLayout) {
			openActivity(OnLineServerActivity.class);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is looked up by request code; null means the result was not for an SSO
		// request and it is left to the superclass call above.
		UMSsoHandler ssoHandler = shareManager.getSocialService().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
