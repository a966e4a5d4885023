/*
 * Shows a gesture-password login screen for the stored login id, with an avatar loaded on a
 * background thread when a picture URL is saved under that id. The gesture string from the intent
 * is converted by LockScreeView.stringToPattern into gesturePattern. Only then are the pattern,
 * forget-password and other-user listeners bound. If no gesture string arrives, a toast is shown
 * and no listener is attached. The listeners, the handler and the forget-password dialog all
 * receive this activity and work on its fields.
 */
package com.android.clientengine.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.clientengine.activity.EngineBaseActivity;
import com.android.clientengine.util.DeviceInfo;
import com.android.clientengine.util.SharedPrefs;
import com.android.clientengine.util.ToastUtils;
import com.android.clientengine.util.Utils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.MessageDialog;
import com.android.clientengine.view.PatternCell;
import com.bradenia.dafy.c2c.R;

import java.util.List;

public class LoginGesturePasswordActivity extends EngineBaseActivity {
	Bitmap photoBitmap;
	Bitmap avatarBitmap;
	ImageView photoView;
	TextView phoneNumberView;
	private TextView forgetPasswordView;
	LockScreeView lockView;
	private TextView otherUserView;
	private TextView versionView;
	
	List<PatternCell> gesturePattern;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z2_activity_login_gesture_password);
		
		lockView = (LockScreeView) findViewById(R.id.df_gesture_lock_view);
		photoView = (ImageView) findViewById(R.id.df_photo);
		phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
		
		//显示用户的手机号码
		String userId = SharedPrefs.getPrefs().getString("strLoginId",null);
		phoneNumberView.setText(userId);
		
		//显示用的头像
		String picUrl = SharedPrefs.getPrefs().getString(userId, null);
		
		if(picUrl!=null){
			// Loading runs off the main thread. The runnable receives the activity so it can work
			// with its fields.
			new Thread(new BitmapLoadRunnable(this,picUrl)).start();
		}
		
		forgetPasswordView = (TextView) findViewById(R.id.tv_forget_gesture_password);
		otherUserView = (TextView) findViewById(R.id.tv_other_user_login);
		
		versionView = (TextView) findViewById(R.id.tv_version);
		versionView.setText("当前版本："+DeviceInfo.getVersionName(context));
		
		//读取手势密码
		String strGesturePassword_ = getIntent().getStringExtra("strGesturePassword");
		
		// When the string is empty, bindListeners is skipped, so the lock view, forget-password
		// and other-user views get no listeners.
		if(TextUtils.isEmpty(strGesturePassword_)){
			ToastUtils.showShortToastAtBottom(context, "不存在手势密码");
		}else{
			gesturePattern = LockScreeView.stringToPattern(strGesturePassword_);
			bindListeners();
		}
	}
	
	private final int retryLimit = 2;
	int failCount = 5;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new GestureMessageHandler(this);

	LockScreeView.LockScreenListener patternListener = new LoginGestureListener(this);

	/** 绑定监听器 */
	private void bindListeners() {
		lockView.setOnPatternListener(patternListener);
		
		forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this));
		
		otherUserView.setOnClickListener(new CancelLoginClickListener(this));
	}
	
	final void showForgetPasswordDialog(){
		// Any dialog still showing is dismissed before loadingDialog is replaced, so only one is
		// on screen.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		loadingDialog = new MessageDialog(context);
		// Not cancelable, so the dialog closes only through its cancel or re-login button.
		loadingDialog.setCancelable(false);
		loadingDialog.setTitleText("提示")
		      .setMessageText("忘记手势密码，需要重新登录？")
			  .setCancelButton("取消", new DismissDialogListener(this))
		      .setConfirmButton("重新登录",new ConfirmExitDialogListener(this));
		      		      
		loadingDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(Utils.isBackKeyDown(keyCode, event)){
			
		}
		
		// Returns false for every key without calling super, so no base class key handling runs
		// from here.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// 清除图片
		if (photoBitmap != null) {
			// Recycling frees the bitmap's pixel memory, and nulling the field drops the
			// reference. System.gc is only a hint to the runtime.
			photoBitmap.recycle();
			photoBitmap = null;
			System.gc();
		}
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
			avatarBitmap = null;
			System.gc();
		}

		super.onDestroy();
	}
	
}
