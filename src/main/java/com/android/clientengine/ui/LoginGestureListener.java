package com.android.clientengine.ui;

import android.content.Context;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.util.Logger;
import com.android.clientengine.util.ToastUtils;
import com.android.clientengine.util.ViewUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;

import java.util.List;

/**
 * Unlocks with the gesture: a match hands the pattern to the page (callBackVerifyGesturePassword)
 * and closes the screen; after 5 misses the page gets an empty pattern, i.e. log in again.
 */
class LoginGestureListener implements LockScreeView.LockScreenListener {
	final LoginGesturePasswordActivity activity;

	LoginGestureListener(LoginGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {

	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternCellAdded(List<PatternCell> pattern) {

	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		Logger.infoByContext((Context) activity.context, "手势绘制结束");
		JsBridgeApplication jsBridge = JsBridgeApplication.getInstance(null, null);
		if (pattern.equals(activity.gesturePattern)) {
			jsBridge.callBackVerifyGesturePassword(LockScreeView.patternToString(pattern));
			activity.finish();
			return;
		}
		activity.failCount--;
		if (activity.failCount <= 0) {
			activity.lockView.clearPattern();
			activity.lockView.disableInput();
			jsBridge.callBackVerifyGesturePassword("");
			ToastUtils.showShortToastAtBottom(activity.context, "输错5次，请重新登录");
			activity.finish();
		} else {
			ToastUtils.showShortToastAtBottom(activity.context, "密码错误，还有" + activity.failCount + "次机会");
			activity.lockView.setDisplayMode(LockScreeView.DisplayMode.Wrong);
			ViewUtils.shakeView(activity.context, activity.lockView, null);
			activity.handler.sendEmptyMessageDelayed(GestureMessageHandler.MSG_CLEAR_PATTERN, 200L);
		}
	}
}
