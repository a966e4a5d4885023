/*
 * Handles the two drawings needed to set a gesture password. Each finished drawing must have at
 * least 4 cells, or it is cleared with an error message. The first valid drawing is stored in the
 * activity and moves it to step 2, and the second is compared with it before moving to step 4.
 * applyStep reads the updated fields to refresh the screen.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.content.Context;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码监听器
 */
class GesturePatternSetListener implements LockScreeView.LockScreenListener {
    final GesturePasswordSetActivity activity;

    GesturePatternSetListener(GesturePasswordSetActivity activity) {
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
        LogUtils.log((Context) activity.context, "手势绘制结束");
        // Example: a 3-cell drawing is rejected here and firstPattern stays as it was, so a short
        // drawing never counts as either attempt.
        if (pattern.size() < 4) {
            activity.topMsgText.setText(activity.getString(R.string.lockpattern_recording_incorrect_too_short));
            activity.topMsgText.setTextColor(AppConstants.redColor);
            activity.lockView.setDisplayMode(LockScreeView.DisplayMode.Wrong);
            activity.clearLockPattern();
        } else {
            if (activity.firstPattern == null) { // 第一次绘制
                // Copies the cells so the stored first drawing does not depend on the list object
                // the view passed in.
                activity.firstPattern = new ArrayList<PatternCell>(pattern);
                activity.step = 2;
                activity.applyStep();
            } else { // 第二次绘制(确认密码)
                // List.equals compares the two drawings cell by cell in order, so the same cells
                // in a different order are not equal.
                activity.patternWrong = activity.firstPattern.equals(pattern) ? true : false;
                activity.step = 4;
                activity.applyStep();
            }
        }
    }

}
