/*
 * Checks a drawn pattern against activity.gesturePattern. A match opens the set-gesture screen and
 * finishes; a mismatch decrements maxAttempts. At zero or below, the lock view is cleared and
 * disabled, callBackEditGesturePassword gets an empty pattern with status "2", a toast asks for a
 * new login and the screen closes; otherwise the remaining count shows in red and the message
 * shakes.
 */
package com.android.clientengine.ui;

import android.content.Context;

import com.android.clientengine.ClientApp;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.util.Logger;
import com.android.clientengine.util.ToastUtils;
import com.android.clientengine.util.ViewUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;

import java.util.List;

class ModifyGesturePatternListener implements LockScreeView.LockScreenListener {	
	final ModifyGesturePasswordActivity activity;
	
	ModifyGesturePatternListener(ModifyGesturePasswordActivity activity) {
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
		Logger.infoByContext((Context) activity.context, "开始校验手势");
		// List equality is ordered, so the same cells drawn in another sequence count as a
		// mismatch.
		if (pattern.equals(activity.gesturePattern)) {
			activity.openSetGesture();
		    activity.finish();
		} else {
			//输错次数减一
			activity.maxAttempts--;
			//少于或等于0，强制用户重新登录
			if (activity.maxAttempts <= 0) {				
				activity.msgView.setText("密码错误，还有" + activity.maxAttempts + "次机会");
				activity.lockView.clearPattern();
				// No further drawing is taken while the activity finishes.
				activity.lockView.disableInput();
				JsBridgeApplication jsBridge = JsBridgeApplication.getInstance(null, null);
				jsBridge.callBackEditGesturePassword("", "2");								
				ToastUtils.showShortToastAtBottom(activity.context, "输错5次，请重新登录");
				activity.finish();
			} else {
				//显示剩余几次机会 			 	
				activity.msgView.setText("密码错误，还有" + activity.maxAttempts + "次机会");
				activity.msgView.setTextColor(ClientApp.redColor);
			    // Wrong mode marks the pattern as failed until the handler's what=1 message clears
			    // it 200 ms later.
			    activity.lockView.setDisplayMode(LockScreeView.DisplayMode.Wrong);
			    // 控件摇晃提醒
			    ViewUtils.shakeView(activity.context, activity.msgView, null);
			    // 延时清除错误的图案
			    activity.handler.sendEmptyMessageDelayed(1, 200L);
			}
		}
	}	
}
