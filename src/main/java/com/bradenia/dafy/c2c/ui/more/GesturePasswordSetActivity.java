/*
 * Records a new gesture password by having the user draw it twice, then stores it encrypted, turns
 * on screen lock in C2cApp and reports it to the server. The int field step, together with
 * patternWrong and firstPattern, forms a small state machine: applyStep acts on the current step,
 * and advanceStep and returnToFirstStep move it. These three fields are package-visible and
 * firstPattern is only ever cleared in this class, so the pattern listener object built around
 * this activity works with them from outside. loadData clears the must-unlock flag and, through
 * registerListeners, sets the icon and runs applyStep for STEP_FIRST; refreshData wires the reset
 * link, the arrows and the pattern listener.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.ViewUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;

import java.util.List;

public class GesturePasswordSetActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The numbers matter only to the switches; after the confirm prompt the machine rests at
	 * STEP_RETRY while the second drawing is awaited.
	 */
	private static final int STEP_CONFIRM = 2;
	private static final int STEP_ERROR = 4;
	private static final int STEP_FIRST = 1;
	private static final int STEP_RETRY = 3;
	private TextView topTitleText;
	TextView topMsgText;
	private TextView resetText;
	private ImageView topPicView;
	private ImageView leftArrowView, rightArrowView;
	private LinearLayout lockLayout;

	LockScreeView lockView;
	List<PatternCell> firstPattern;
	int step = STEP_FIRST;
	/**
	 * When true, STEP_ERROR saves the password instead of showing the mismatch message; only
	 * STEP_FIRST resets it, to false.
	 */
	boolean patternWrong = false;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_more_gesture_password_set);
		showTitleProgress(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		lockView = (LockScreeView) findViewById(R.id.df_gesture_lock_view);
		topTitleText = (TextView) findViewById(R.id.df_lock_top_title);
		topPicView = (ImageView) findViewById(R.id.df_lock_top_pic);
		topMsgText = (TextView) findViewById(R.id.df_lock_top_msg);
		resetText = (TextView) findViewById(R.id.df_lock_bottom_reset);
		// Unlike the unlock screen, vibration here follows the tactile feedback setting.
		lockView.setHapticFeedbackEnabled(C2cApp.isTactileFeedback()); // 震动反馈
		topTitleText.setVisibility(View.VISIBLE);
		resetText.setVisibility(View.INVISIBLE);
		lockLayout = (LinearLayout) findViewById(R.id.df_gesture_lock_layout);
		leftArrowView = (ImageView) findViewById(R.id.df_gesture_lock_toLeft);
		rightArrowView = (ImageView) findViewById(R.id.df_gesture_lock_toRight);
		if (C2cApp.isOneHandOperation()) { // 单手操作时采用这部分代码
			ViewGroup.LayoutParams myLayoutParams = lockLayout
					.getLayoutParams();
			myLayoutParams.width = toPixels(280.0F); // 调整手势布局宽度
			lockLayout.setLayoutParams(myLayoutParams);
			String leftSide = C2cApp.getGestureLayoutPosition();
			applyLayoutSide(leftSide);
		} 
	}

	@Override
	protected void loadData() {
		if (C2cApp.isMustUnlockScreen()) {
			// Setting a new password clears the flag that forces an unlock.
			C2cApp.setMustUnlockScreen(false);
		}
		registerListeners();
	}

	@Override
	protected void refreshData() {
		resetText.setOnClickListener(this);
		leftArrowView.setOnClickListener(this);
		rightArrowView.setOnClickListener(this);
		lockView.setOnPatternListener(patternListener);
	}

	@Override
	protected void registerListeners() {
		Bitmap userIcon = C2cApp.getUserIcon();
		if (userIcon != null) {
			topPicView.setImageBitmap(userIcon);
		}
		applyStep();
	}

	final void applyStep() {
		// Trace for STEP_CONFIRM: the prompt changes, advanceStep sets step to STEP_RETRY and
		// calls applyStep again, which clears the grid and calls returnToFirstStep, a no-op at
		// that step, so the machine ends at 3 with an empty grid.
		switch (step) {
		case STEP_FIRST:
			firstPattern = null;
			patternWrong = false;
			lockView.clearPattern();
			resetText.setVisibility(View.INVISIBLE);
			topMsgText.setText("绘制解锁图案");
			topMsgText.setTextColor(AppConstants.grayColor);
			break;
		case STEP_CONFIRM:
			topMsgText.setText("请再次绘制解锁图案");
			topMsgText.setTextColor(AppConstants.grayColor);
			advanceStep();
			break;
		case STEP_RETRY:
			lockView.clearPattern();
			returnToFirstStep();
			break;
		case STEP_ERROR:
			// With patternWrong true, advanceStep at STEP_ERROR saves and closes; otherwise the
			// mismatch is shown and returnToFirstStep does nothing at this step, so step stays 4
			// until the reset link is tapped.
			if (patternWrong) {
				advanceStep();
			} else {
				ViewUtils.shakeInvalidView(context, topMsgText, null);
				lockView.setDisplayMode(LockScreeView.DisplayMode.Wrong);
				resetText.setVisibility(View.VISIBLE);
				topMsgText.setText("与首次绘制的手势不同");
				topMsgText.setTextColor(AppConstants.redColor);
				returnToFirstStep();
			}
			break;
		}
	}

	protected void clearLockPattern() {
		lockView.clearPattern();
	}

	private void returnToFirstStep() {
		// Acts only when step is STEP_CONFIRM; every other step is left unchanged.
		switch (step) {
		case STEP_CONFIRM:
			step = STEP_FIRST;
			applyStep();
			break;
		}
	}

	private void advanceStep() {
		// STEP_CONFIRM moves on to STEP_RETRY, STEP_ERROR saves; any other step does nothing.
		switch (step) {
		case STEP_CONFIRM: // 输入确认手势
			step = STEP_RETRY;
			applyStep();
			break;
		case STEP_ERROR:
			saveGesturePassword();
			break;
		}
	}

	private void saveGesturePassword() {
		String ret = Base64DesCodec.encryptDefault(LockScreeView
				.patternToString(firstPattern));
		// setLockKey's result decides between the success and failure paths; the screen lock and
		// gesture flags are turned on only on success.
		if (C2cApp.setLockKey(ret)) {
			C2cApp.setScreenLockEnabled(true);
			C2cApp.setGestureOpen(true); // 已设置了手势解锁
			submitGesturePassword(ret);
			showLongToast("手势密码设置成功");
		} else {
			showLongToast("手势密码设置失败");
		}
		// The page closes whether saving worked or not.
		finish(); // 关闭本页面
	}
	/**
	 * A field initializer, so it is set during construction and before refreshData attaches it.
	 */
	LockScreeView.LockScreenListener patternListener = new GesturePatternSetListener(this);
	/**
	 * 提交手势密码到服务器
	 */
	private void submitGesturePassword(String gesturePassword) {
		// The server call is skipped when user info is missing, but the key has already been
		// stored locally by then.
		if (!isUserInfoMissing()) { // 用户信息查询成功
			com.a.a.http.ParamMap paramMap = new com.a.a.http.ParamMap();
			paramMap.put("customerId", customerId);
			paramMap.put("gestureOpen", true); // 设置手势开关
			paramMap.put("gesturePassword", gesturePassword);
			paramMap.put("userName", C2cApp.getMobile());
			paramMap.put("verificationCode", C2cApp.getVerificationCode());
			HttpHelper.sendPost(paramMap, "019",
					new SaveGestureCallback(this, this, false, false));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.df_lock_bottom_reset: // 重新绘制解锁图案
			resetText.setVisibility(View.INVISIBLE);
			// step is set to STEP_CONFIRM only so that returnToFirstStep acts: it moves to
			// STEP_FIRST and applyStep clears the first pattern, the flag and the grid.
			step = STEP_CONFIRM;
			returnToFirstStep();
			break;
		case R.id.df_gesture_lock_toLeft: // 手势密码布局到屏幕左边
			applyLayoutSide("gesture_layout_on_left");
			break;
		case R.id.df_gesture_lock_toRight: // 手势密码布局到屏幕右边
			applyLayoutSide("gesture_layout_on_right");
			break;
		}
	}

	// 设置手势解锁布局的左右方向
	private void applyLayoutSide(String position) {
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
}
