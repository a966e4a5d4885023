/*
 * Verifies the user's current gesture before allowing it to be changed. It also offers a
 * login-password dialog as a fallback. The pattern string from the intent is parsed into
 * gesturePattern, which the pattern listener uses. Listeners are bound before parsing, so they
 * exist even when the string is missing and gesturePattern stays null. In the dialog path,
 * checkNetworkAndVerify either reports no network or calls verifyPassword, which sends a
 * UserService queryIsLoginPwd request whose result goes to ModifyGesturePasswordResponseHandler.
 * openSetGesture moves on to SetGesturePasswordActivity and closes this screen.
 */
package com.android.clientengine.ui;

import com.bradenia.dafy.c2c.AppConstants;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.android.clientengine.activity.EngineBaseActivity;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.android.clientengine.util.ToastUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.MessageDialog;
import com.android.clientengine.view.LoginPasswordDialog;
import com.android.clientengine.view.PatternCell;
import com.bradenia.dafy.c2c.R;

import java.util.List;

public class ModifyGesturePasswordActivity extends EngineBaseActivity {
	LockScreeView lockView;
	TextView msgView;
	private TextView loginView;
	
	private TextView titleView;
	private Button backButton;
	
	List<PatternCell> gesturePattern;
	
	String tag = ModifyGesturePasswordActivity.class.getSimpleName();
	
	LoginPasswordDialog verifyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z2_activity_modify_gesture_password);
		
		titleView = (TextView)findViewById(R.id.top_title_text);
		titleView.setText("验证手势密码");
		backButton = (Button) findViewById(R.id.top_goback);
		
		lockView = (LockScreeView) findViewById(R.id.df_gesture_lock_view);
		msgView = (TextView) findViewById(R.id.df_lock_top_msg);
		loginView = (TextView) findViewById(R.id.df_lock_top_login);
		
		//绑定监听器
		bindListeners();
		
		//读取手势密码
		String strGesturePassword = getIntent().getStringExtra("strGesturePassword");
		
		if(TextUtils.isEmpty(strGesturePassword)){
			ToastUtils.showShortToastAtBottom(context, "不存在手势密码");
		}else{
			gesturePattern = LockScreeView.stringToPattern(strGesturePassword);
		}
	}
	
	int maxAttempts = 5;
	@SuppressLint("HandlerLeak")
	Handler handler = new ModifyGesturePasswordHandler(this);
	
	LockScreeView.LockScreenListener patternListener = new ModifyGesturePatternListener(this);
	
	
	/** 绑定监听器 */
	private void bindListeners() {
		lockView.setOnPatternListener(patternListener);	
		loginView.setOnClickListener(new ModifyGestureRetryListener(this));	
		
		backButton.setOnClickListener(new ModifyGestureCloseListener(this));
	}
	
	/**
	 * 重新验证
	 */
	final void showVerifyDialog(){
		// Any earlier dialog is dismissed before a new one is created, so repeated calls never
		// stack dialogs.
		if(verifyDialog != null){
			verifyDialog.dismiss();
		}
		
		verifyDialog = new LoginPasswordDialog(context);
		verifyDialog.setTitle("请输入登录密码");
		verifyDialog.setCancelable(false);
		// The callback receives this activity and can call checkNetworkAndVerify and
		// enableDialogButtons.
		verifyDialog.setCallback(new ModifyGestureDialogListener(this));
		verifyDialog.show();
	}
	
	/**
	 * 检查网络后验证登录密码
	 * @param password
	 */
	final void checkNetworkAndVerify(String password){
		// With no network, the dialog buttons are made clickable again and a notice is shown. No
		// request is sent.
		if(NetworkUtil.isNetworkUnavailable(this)){
			enableDialogButtons();
			showNotice("无法链接服务器，请检查您的网络");
		}else{
			verifyPassword(password);
		}
	}
	
	final void openSetGesture(){
		intent = new Intent(this,SetGesturePasswordActivity.class);
		// Passes fromId=1 to the next screen. finish() then removes this screen, so pressing back
		// does not return to it.
		intent.putExtra("fromId", 1);
		
		startActivity(intent);
		
		finish();
	}

	final void showRetryDialog(String title){
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		loadingDialog = new MessageDialog(context);
		loadingDialog.setCancelable(false);
		loadingDialog.setTitleText("提示")
		      .setMessageText(title)
			  .setCancelButton("取消", null)
		      .setConfirmButton("重新输入",new ModifyGestureConfirmListener(this));
		      		      
		loadingDialog.show();
	}

	/**
	 * 验证用户输入的密码
	 */
	private void verifyPassword(String strPassword_) {
		TypedRecord IParams = new TypedRecord();
		// The request names the service and transaction and adds the password and the device code
		// from JsBridgeApplication.
		IParams.putString("strServiceName", "UserService");
		IParams.putString("strTransName", "queryIsLoginPwd");
		IParams.putString("strPassword",strPassword_);
		IParams.putString("strOlcDeviceLocalCode", JsBridgeApplication.getInstance(null,null).getDeviceCode());
		try{
			// parseLong throws when strUserId is null or not numeric, such as "abc". The catch
			// then re-enables the dialog buttons, shows a toast and returns before any request is
			// sent.
			IParams.putLong("lUserId", Long.parseLong(getIntent().getStringExtra("strUserId")));
		}catch(Exception ex){
			enableDialogButtons();
			ToastUtils.showShortToast("lUserId不是数字");
			return;
		}
		
		// The response is delivered to a handler that holds this activity.
		JsBridgeApplication.get(AppConstants.engineCdoUrl,IParams, new ModifyGesturePasswordResponseHandler(this));
	}
	
	/**
	 * 激活按钮
	 */
	final void enableDialogButtons(){
		// The null check covers calls made before showVerifyDialog has ever created the dialog.
		if(verifyDialog != null){
			verifyDialog.getConfirmButton().setClickable(true);
			verifyDialog.getCancelButton().setClickable(true);
			verifyDialog.getClearButton().setClickable(true);
		}
	}
	
}
