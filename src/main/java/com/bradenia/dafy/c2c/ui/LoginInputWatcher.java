/*
 * Text watcher for the login phone field that keeps the base EditTextWatcher behaviour for the
 * given field, clear view and input type. In debuggable builds only, it fills the password field
 * when the typed text equals a fixed constant.
 */
package com.bradenia.dafy.c2c.ui;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;

import com.bradenia.dafy.c2c.AppConstants;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.util.Utils;

class LoginInputWatcher extends EditTextWatcher {

	
	final LoginActivity activity;
	LoginInputWatcher(LoginActivity activity, EditText target,View clear,InputType type){
		super(target,clear,type);
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		String phoneNumber = s.toString();
		// 输入测试账号时自动填入对应密码
		if((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
				&& phoneNumber.equals(AppConstants.testPhoneA)){
			activity.passwordEdit.setText(AppConstants.testPinA);
			Utils.focusAtEnd(activity.passwordEdit);
		}
	}
	
	
}
