/*
 * Shows the gesture unlock screen: it fills in the user's icon and name, restores the stored
 * pattern by decrypting the saved lock key, and hands drawn patterns to a separate listener object
 * built around this activity. The base class hooks do other work than their names suggest:
 * initView2 lays out the views and calls registerListeners to fill the header, while refreshData
 * attaches the click and pattern listeners. In one-hand mode the lock area is narrowed and placed
 * on the side saved in C2cApp, and the arrow buttons move it and save the new side. The back key
 * opens the exit dialog rather than leaving the screen.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.AppManager;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;

import java.util.List;

public class GesturePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Stays null when no lock key is stored; only loadData assigns it.
	 */
	List<PatternCell> patternList;
	LockScreeView lockView;
	private ImageView topPicView;
	TextView topTitleText;
	TextView bottomForgetText;
	private TextView bottomReloginText;
	private ImageView leftArrowView, rightArrowView;
	private LinearLayout lockLayout;
	/**
	 * Read from the backActivity intent extra and only logged in this class.
	 */
	String backActivity;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_more_gesture_password_set);
		showTitleProgress(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		lockView = (LockScreeView) findViewById(R.id.df_gesture_lock_view);
		// Haptic feedback is always off on this screen.
		lockView.setHapticFeedbackEnabled(false);
		topPicView = (ImageView) findViewById(R.id.df_lock_top_pic);
		topTitleText = (TextView) findViewById(R.id.df_lock_top_msg);
		bottomForgetText = (TextView) findViewById(R.id.df_lock_bottom_forget);
		bottomReloginText = (TextView) findViewById(R.id.df_lock_bottom_relogin);
		bottomReloginText.setVisibility(View.VISIBLE);
		lockLayout = (LinearLayout) findViewById(R.id.df_gesture_lock_layout);
		leftArrowView = (ImageView) findViewById(R.id.df_gesture_lock_toLeft);
		rightArrowView = (ImageView) findViewById(R.id.df_gesture_lock_toRight);
		backActivity = getIntent().getStringExtra("backActivity");
		logMessage(backActivity + " 请求打开解锁界面");
		// 单手操作时采用这部分代码
		if (C2cApp.isOneHandOperation()) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lockLayout
					.getLayoutParams();
			// The lock area width is set from toPixels(280) only in one-hand mode; otherwise the
			// layout width is kept.
			layoutParams.width = toPixels(280.0F); // 调整手势布局宽度
			lockLayout.setLayoutParams(layoutParams);
			String leftSide = C2cApp.getGestureLayoutPosition();
			// applyLayoutSide also writes the side back to C2cApp, so an unknown saved value is
			// stored again as the right side.
			applyLayoutSide(leftSide);
		}
		registerListeners();
	}

	@Override
	protected void loadData() {
		String strKey = Base64DesCodec.decryptDefault(C2cApp.getLockKey());
		if (!TextUtils.isEmpty(strKey)) {
			// A missing or empty decrypted key leaves patternList null rather than an empty list.
			patternList = LockScreeView.stringToPattern(strKey); // 恢复为连接点对象
		}
	}

	@Override
	protected void registerListeners() {
		Bitmap bitmap = C2cApp.getUserIcon();
		if (bitmap != null) {
			topPicView.setImageBitmap(bitmap);
		}
		// The top title shows the user name from C2cApp.
		topTitleText.setText(C2cApp.getUserName());
	}

	@Override
	protected void refreshData() {
		bottomReloginText.setOnClickListener(this);
		bottomForgetText.setOnClickListener(this);
		leftArrowView.setOnClickListener(this);
		rightArrowView.setOnClickListener(this);

		// patternListener is a field initializer, so it is already set when this runs.
		lockView.setOnPatternListener(patternListener);
	}
	private LockScreeView.LockScreenListener patternListener = new GesturePatternListener(this);
	protected void clearLockPattern() {
		lockView.clearPattern();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.df_lock_bottom_relogin: // 重新登录
			AppManager.relogin(context,true);
			break;
		case R.id.df_lock_bottom_forget: // 忘记手势密码
			// The previous dialog is dismissed before the field is replaced, so only one dialog is
			// shown at a time.
			if (null != alertDialog)
				alertDialog.dismiss();
			alertDialog = new MessageDialog(context)
					.setTitleText("忘记手势密码？").setTopLineVisibility(View.GONE)
					.setMessage("如果您已忘记手势密码，您可以点击重新登录，会自动清除之前绘制的手势密码，重新登录后请重新设置即可！")
					.setCancelButton("取消", null)
					.setConfirmButton("重新登录",
							new GesturePasswordDialogListener(this));
			alertDialog.show();
			break;
		case R.id.df_gesture_lock_toLeft:
			leftArrowView.setVisibility(View.GONE);
			rightArrowView.setVisibility(View.VISIBLE);
			C2cApp.setGestureLayoutPosition("gesture_layout_on_left");
			break;
		case R.id.df_gesture_lock_toRight:
			leftArrowView.setVisibility(View.VISIBLE);
			rightArrowView.setVisibility(View.GONE);
			C2cApp.setGestureLayoutPosition("gesture_layout_on_right");
			break;
		}
	}

	// 设置手势解锁布局的左右方向
	private void applyLayoutSide(String position) {
		// Only the exact string gesture_layout_on_left means left; every other value is treated as
		// right. position must be non-null because equals is called on it.
		if (position.equals("gesture_layout_on_left")) { // 左边
			leftArrowView.setVisibility(View.GONE);
			rightArrowView.setVisibility(View.VISIBLE);
			C2cApp.setGestureLayoutPosition("gesture_layout_on_left");
		} else { // 右边
			leftArrowView.setVisibility(View.VISIBLE);
			rightArrowView.setVisibility(View.GONE);
			C2cApp.setGestureLayoutPosition("gesture_layout_on_right");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed here and never reaches the base class.
			NetworkUtil.showExitDialog(this);
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
