/*
 * Screen for turning off the gesture password. It decodes the pattern passed in the intent and
 * wires the lock view and buttons to helper classes, each of which receives this activity. The
 * user is then confirmed by login password, which is sent with the user ID and device code to the
 * server through JsBridgeApplication. The helpers share dialog state through the package-visible
 * fields and final methods here. The verify dialog's buttons are made clickable again on each path
 * that ends before a request is sent.
 */
package com.android.clientengine.ui;

import com.bradenia.dafy.c2c.AppConstants;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.android.clientengine.activity.EngineBaseActivity;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.android.clientengine.util.ToastUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.MessageDialog;
import com.android.clientengine.view.LoginPasswordDialog;
import com.android.clientengine.view.PatternCell;
import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.R;

import java.util.List;

public class CloseGesturePasswordActivity  extends EngineBaseActivity {
	String tag = "ModifyGesturePasswordActivity";
	private TextView titleView;
	/** 返回键 **/
	private Button backButton;

	LockScreeView lockView;
	TextView msgView;
	TextView loginView;
	
	List<PatternCell> patternCells;
	LoginPasswordDialog verifyDialog;
	
	/** 最多可绘图次数 **/
	int maxAttempts = 5;	
	@SuppressLint("HandlerLeak")
	Handler handler = new CloseGesturePasswordHandler(this);

	LockScreeView.LockScreenListener patternListener = new CloseGestureListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z2_activity_modify_gesture_password);
		titleView = (TextView) this.findViewById(R.id.top_title_text);
		titleView.setText("关闭手势密码");
		backButton = (Button) this.findViewById(R.id.top_goback);
		
		lockView = (LockScreeView) findViewById(R.id.df_gesture_lock_view);		
		msgView = (TextView) findViewById(R.id.df_lock_top_msg);
		loginView = (TextView) findViewById(R.id.df_lock_top_login);
		
		bindListeners();
		// Without a stored pattern only a toast is shown and patternCells stays null, so the
		// screen stays open with no pattern to compare against.
		String strGesturePassword = getIntent().getStringExtra("strGesturePassword");
		if(TextUtils.isEmpty(strGesturePassword)){
			ToastUtils.showShortToastAtBottom(context, "不存在手势密码");
		} else {
			patternCells = LockScreeView.stringToPattern(strGesturePassword);
		}
	}			
	
	private void bindListeners() {
		lockView.setOnPatternListener(patternListener);
		loginView.setOnClickListener(new CloseGesturePasswordClickListener(this));
		backButton.setOnClickListener(new CloseGesturePasswordCloseListener(this));
	}	
	
	/**
	 * 显示密码对话框
	 */
	final void showVerifyDialog() {
		// Any earlier dialog is dismissed first, so repeated calls do not stack two password
		// dialogs.
		if (verifyDialog != null) {
			verifyDialog.dismiss();	
		}
		verifyDialog = new LoginPasswordDialog(context);		
		verifyDialog.setTitle("请输入登录密码");
		verifyDialog.setCancelable(false);
		verifyDialog.setCallback(new CloseGesturePasswordDialogListener(this));
		verifyDialog.show();
	}

	final void checkNetworkAndVerify(String password) {
		// When offline no request is made, so the dialog buttons are re-enabled here to let the
		// user try again.
		if (NetworkUtil.isNetworkUnavailable(this)) {
			enableDialogButtons();
			showNotice("无法链接服务器，请检查您的网络");
		} else {
			verifyPassword(password);
		}
	}
	
	
	final void showRetryDialog(String message) {	
		// Reuses the inherited loadingDialog field, closing a showing one before it is replaced.
		// Cancel gets no listener, while the confirm action receives this activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		loadingDialog = new MessageDialog(context);
		loadingDialog.setCancelable(false);
		loadingDialog.setTitleText("提示").setMessageText(message);
		loadingDialog.setCancelButton("取消", null);      
		loadingDialog.setConfirmButton("重新输入", new CloseGesturePasswordDialogAction(this));
		loadingDialog.show();
	}
	
	
	private void verifyPassword(String password) {
		TypedRecord req = new TypedRecord();
		req.putString("strServiceName", "UserService");
		req.putString("strTransName", "queryIsLoginPwd");
		req.putString("strPassword", password);
		req.putString("strOlcDeviceLocalCode", JsBridgeApplication
				.getInstance(null, null).getDeviceCode());
		try {
			// Long.parseLong throws for a missing or non-numeric strUserId. For example, "123"
			// gives 123, but "abc" or null ends here, re-enabling the buttons and sending nothing.
			req.putLong("lUserId", Long.parseLong(getIntent().getStringExtra("strUserId")));
		} catch (Exception e) {
			enableDialogButtons();	
			ToastUtils.showShortToast("lUserId不是数字");
			return;
		}
		
		final String url = AppConstants.engineCdoUrl;
		// The result arrives at CloseGesturePasswordResponseHandler, which receives this activity.
		JsBridgeApplication.get(url, req, new CloseGesturePasswordResponseHandler(this));
	}		
		
	final void enableDialogButtons() {
		if (verifyDialog != null) {
			verifyDialog.getConfirmButton().setClickable(true);
			verifyDialog.getCancelButton().setClickable(true);
			verifyDialog.getClearButton().setClickable(true);
		}
	}
}
