/*
 * Records one more showing of the new-features screen in preferences and then leaves it: it
 * finishes if the screen was shown before, and otherwise starts the main activity.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.content.Context;
import android.view.View;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.AppManager;

class ShowNewFunctionClickListener implements View.OnClickListener {

	final ShowNewFunctionActivity activity;

	ShowNewFunctionClickListener(ShowNewFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 显示成功一次，记录数加1
		int count = activity.showCount + 1;
		C2cApp.getPreferences().edit().putInt("showCount", count).commit();
		// 判断条件，跳转到哪个Activity
		if (activity.showCount > 0) {
			activity.finish();
		} else {
			AppManager.startMainActivity((Context) activity.context);
		}
	}
}
