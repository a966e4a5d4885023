package com.bradenia.dafy.c2c.ui;

import android.view.View;

import com.bradenia.dafy.c2c.R;

/** 登录页按钮：登录、找回登录密码 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.df_login_commit:
			activity.login();
			break;
		case R.id.activity_login_findLoginPasswordBtn:
			activity.openFindPassword();
			break;
		}
	}
}
