/*
 * Checks a drawn unlock pattern against the activity's patternList, with the shared failure count
 * kept in C2cApp. A match clears the count and the unlock requirement, opens MainActivity when the
 * screen came from login, and finishes. A miss shows the remaining chances and shakes the title.
 * Once the chances run out, screen lock is disabled and a relogin dialog is shown.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.LoginActivity;
import com.bradenia.dafy.c2c.ui.MainActivity;
import com.bradenia.dafy.c2c.util.ViewUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;

import java.util.List;

/**
 * 验证手势密码监听器
 */
class GesturePatternListener implements LockScreeView.LockScreenListener {
	final GesturePasswordActivity activity;

	GesturePatternListener(GesturePasswordActivity activity) {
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
		// A single cell or none counts as a tap: the view is reset and the failure count is left
		// as it is.
		if (pattern.size() <= 1) {
			activity.lockView.setDisplayMode(LockScreeView.DisplayMode.Animate);
			activity.clearLockPattern();
		} else {
			// A correct pattern is accepted only while fewer than 5 failures are stored, so once
			// the count reaches 5 even a correct pattern falls into the else branch.
			if (C2cApp.getUnlockErrorCount() < 5 && pattern.equals(activity.patternList)) {
				activity.logMessage("解锁图案正确");
				C2cApp.setUnlockErrorCount(0);
				C2cApp.setMustUnlockScreen(false);
				if (activity.backActivity != null && activity.backActivity.equals(LoginActivity.class.getSimpleName())) {
					activity.openActivity(MainActivity.class);
				}
				activity.finish();
			} else {
				// 已经输错的次数
				int errorCount = C2cApp.getUnlockErrorCount();
				// 剩余机会次数
				int residueChance = 4 - errorCount;
				// Trace: 0 stored failures shows 4 chances and stores 1; 3 stored shows 1 and
				// stores 4; with 4 stored the result is 0, so the fifth miss takes the else
				// branch.
				if (residueChance > 0) {
					activity.lockView.setDisplayMode(LockScreeView.DisplayMode.Wrong);
					activity.bottomForgetText.setVisibility(View.VISIBLE);
					activity.topTitleText.setTextColor(AppConstants.redColor);
					String msg = "解锁图案错误，还剩" + residueChance + "次机会";
					activity.topTitleText.setText(msg);
					errorCount = errorCount + 1;
					C2cApp.setUnlockErrorCount(errorCount);
					ViewUtils.shakeInvalidView(activity.context, activity.topTitleText, null);
				} else {
					// Disables the lock before showing the dialog, so the gesture requirement is
					// already off while the dialog is open.
					C2cApp.setScreenLockEnabled(false);
					activity.showReloginDialog("您已连续5次解锁错误，手势密码已清除，请重新登录");
				}
			}
		}
	}

}
