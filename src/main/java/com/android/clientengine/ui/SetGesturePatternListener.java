/*
 * Drives two-step gesture setup. A drawing under four cells is rejected; the first valid one is
 * saved to activity.patternCells, shown on the small preview, and isFirstInput turns false; the
 * second must equal it. A match sends the pattern string to the JS bridge, as an edit when the
 * intent's fromId is 1 and as a new setting otherwise, then resets and finishes. Rejections turn
 * the message red, shake it and clear the pattern after 200 ms.
 */
package com.android.clientengine.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.clientengine.ClientApp;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.util.Logger;
import com.android.clientengine.util.ToastUtils;
import com.android.clientengine.util.ViewUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;
import com.android.clientengine.view.SmallLockScreeView;
import com.bradenia.dafy.c2c.R;

import java.util.ArrayList;
import java.util.List;

class SetGesturePatternListener implements LockScreeView.LockScreenListener {
	final SetGesturePasswordActivity activity;
	
	SetGesturePatternListener(SetGesturePasswordActivity activity) {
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
	public void onPatternDetected(List<PatternCell> currentPatternCells) {
		Logger.infoByContext((Context) activity.context, "手势绘制结束");
	    // Four cells is the minimum: a three-cell drawing shows the too-short message and is
	    // cleared, leaving isFirstInput and any saved first pattern unchanged.
	    if (currentPatternCells.size() < 4) {                                                                                                                                                                
	    	activity.topMessage.setText(activity.getString(R.string.lockpattern_recording_incorrect_too_short));
	        activity.topMessage.setTextColor(ClientApp.redColor);
            activity.lockView.setDisplayMode(LockScreeView.DisplayMode.Wrong);
            // 控件摇晃提醒
            ViewUtils.shakeView(activity.context, activity.topMessage, null);
            // 延时清除错误的图案
            activity.handler.sendEmptyMessageDelayed(1, 200L);
            return;
	    }
	    
	    // 设置手势
	    if (activity.isFirstInput) {
	    	//第一次输入密码
            activity.smallLockView.setPattern(SmallLockScreeView.SmallDisplayMode.Correct, currentPatternCells);
            // 保存第一次输入的点
            if (activity.patternCells == null) {
                // A new ArrayList copy keeps the saved first pattern apart from the list passed
                // in; the null check keeps a pattern saved earlier.
                activity.patternCells = new ArrayList<PatternCell>(currentPatternCells);
            }
            activity.isFirstInput = false;
            activity.topMessage.setText("再次绘制手势密码");
            activity.topMessage.setTextColor(ClientApp.grayColor);
            activity.lockView.clearPattern();
            
            activity.resetMessage.setVisibility(View.VISIBLE);
	    } else {
	    	// 如果第二次输入，比较两次点是否一致
	        if (currentPatternCells.equals(activity.patternCells)) {
	        	// 保存手势密码
	        	int fromId = activity.getIntent().getIntExtra("fromId", 0);
	        	// fromId defaults to 0 when the extra is missing, so only an explicit 1 takes the
	        	// edit path.
	        	if (fromId == 1) {
	        		Log.i(activity.TAG, "gesture password edited");
	        		JsBridgeApplication jsBridge = JsBridgeApplication.getInstance(null, null);
					// The edit callback gets status "1" here, while the modify screen's lockout
					// path sends "2" with an empty pattern.
					jsBridge.callBackEditGesturePassword(LockScreeView.patternToString(activity.patternCells), "1");
	        	} else {
	        		JsBridgeApplication jsBridge = JsBridgeApplication.getInstance(null, null);
					jsBridge.callBackSetGesturePassword(LockScreeView.patternToString(activity.patternCells));
	        	}
	        	ToastUtils.showShortToastAtBottom(activity.context, "设置成功");
	        	activity.resetGesture();
	        	activity.finish();
	        } else {
	        	// 与上一次绘制不一致，给出错误提示
	        	activity.topMessage.setText("与上一次绘制不一致，请重新绘制");
	            // A mismatch leaves isFirstInput false and the saved first pattern in place, so
	            // the next drawing is compared against the same one.
	            activity.topMessage.setTextColor(ClientApp.redColor);
	            activity.lockView.setDisplayMode(LockScreeView.DisplayMode.Wrong);
	            // 控件摇晃提醒
	            ViewUtils.shakeView(activity.context, activity.topMessage, null);
	            // 延时清除错误的图案
	            activity.handler.sendEmptyMessageDelayed(1, 200L);
	        }
	    }
	}	
}
