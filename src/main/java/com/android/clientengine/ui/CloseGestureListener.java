package com.android.clientengine.ui;

import android.content.Context;

import com.android.clientengine.ClientApp;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.util.Logger;
import com.android.clientengine.util.ViewUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;

import java.util.List;

/**
 * Checks the drawn pattern against the stored one before the gesture password is turned off. A
 * match tells the page (callBackVerifyGesturePasswordClose); after 5 misses the pad locks and only
 * the login password can confirm.
 */
class CloseGestureListener implements LockScreeView.LockScreenListener {
	final CloseGesturePasswordActivity activity;
	
	CloseGestureListener(CloseGesturePasswordActivity activity) {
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
		if (pattern.equals(activity.patternCells)) {
			JsBridgeApplication jsBridge = JsBridgeApplication.getInstance(null, null);
			jsBridge.callBackVerifyGesturePasswordClose();
			activity.finish();
		} else {
			activity.maxAttempts--;
			activity.msgView.setTextColor(ClientApp.redColor);
			if (activity.maxAttempts <= 0) {
				// 锁定手势，只能用登录密码验证
				activity.msgView.setText("输错5次，请使用登录密码验证");
				activity.lockView.clearPattern();
				activity.lockView.disableInput();
				activity.showVerifyDialog();
			} else {
				activity.msgView.setText("密码错误，还有" + activity.maxAttempts + "次机会");
				activity.lockView.setDisplayMode(LockScreeView.DisplayMode.Wrong);
				ViewUtils.shakeView(activity.context, activity.msgView, null);
				activity.handler.sendEmptyMessageDelayed(1, 200L);
			}
		}
	}
}
