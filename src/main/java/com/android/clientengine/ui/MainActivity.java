package com.android.clientengine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.android.clientengine.ClientApp;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.update.CheckVersionController;
import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.ClientWebView;
import com.android.clientengine.view.MyRelativeLayout;
import com.android.clientengine.view.PasswordDialog;
import com.bradenia.dafy.c2c.R;

/**
 * The engine's main screen: hosts the web windows. Started with a window to open (EXTRA_URI ...)
 * it opens it; otherwise it checks the versions and starts the bundle's pages.
 */
public class MainActivity extends Activity {
	public static final String EXTRA_URI = "strURI";
	public static final String EXTRA_FINISH_URI = "strFinishURI";
	public static final String EXTRA_DATA = "strExtraData";
	public static final String EXTRA_OPEN_MODE = "nOpenMode";
	public static final String EXTRA_ANIMATION = "strAnimation";
	public static final String EXTRA_TITLE = "strTitle";

	public static boolean isResumed;
	public JsBridgeApplication jsBridge;
	PopupWindow popupWindow;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ViewStack.MSG_REMOVE_TOP) {
				ViewStack.removeViewLater((ClientWebView) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ClientApp.currentActivity = this;
		setContentView(R.layout.z2_activity_main);
		jsBridge = JsBridgeApplication.getInstance(handler, (MyRelativeLayout) findViewById(R.id.rl_main));
		String uri = getIntent().getStringExtra(EXTRA_URI);
		if (!TextUtils.isEmpty(uri)) {
			jsBridge.openWindow(uri, getIntent().getStringExtra(EXTRA_FINISH_URI), getIntent().getStringExtra(EXTRA_DATA),
					getIntent().getIntExtra(EXTRA_OPEN_MODE, ViewStack.MODE_FINISH_TO_STR_URI),
					getIntent().getStringExtra(EXTRA_ANIMATION), getIntent().getStringExtra(EXTRA_TITLE));
		} else {
			CheckVersionController.checkVersion(this, CheckVersionController.TYPE_EXTERNAL);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ClientApp.currentActivity = this;
		isResumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	public void onBackPressed() {
		jsBridge.closeWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/** The pay password window asked by a page (JsBridgeApplication.openPayWindow). */
	public void showPayPasswordDialog(String payInfo, boolean encrypted, String money) {
		PasswordDialog dialog = new PasswordDialog(this, "请输入支付密码", "", new PayPasswordDialogListener(this, encrypted, payInfo));
		dialog.setMoneyText(money);
		dialog.show();
	}
}
