/*
 * Handles keyboard messages for a ScanPayDialog. Codes 0 and 8 each write a log line through the
 * owner's activity and call toggleSoftInput. That call flips the soft keyboard's current state, so
 * the code chosen only changes which log text is written. Any other message code is ignored.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.bradenia.dafy.c2c.util.LogUtils;

/**
 * 软键盘显示/隐藏消息处理
 *
 */
class KeyboardHandler extends Handler {

	final ScanPayDialog owner;

	KeyboardHandler(ScanPayDialog one) {
		this.owner = one;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 弹出软键盘
			case 0: {
				LogUtils.log(owner.activity, "弹出软键盘");
				// 得到InputMethodManager的实例
				InputMethodManager imm = (InputMethodManager) owner.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Both cases pass the same arguments, so the result depends on whether the
				// keyboard is showing when the message arrives.
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
			// 隐藏软键盘
			case 8: {
				LogUtils.log(owner.activity, "隐藏软键盘");
				InputMethodManager imm = (InputMethodManager) owner.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
		}
	}
}
