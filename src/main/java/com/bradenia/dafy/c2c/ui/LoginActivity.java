package com.bradenia.dafy.c2c.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.UserBean;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.ui.more.ChangePasswordActivity;
import com.bradenia.dafy.c2c.ui.more.FindLoginPasswordActivity;
import com.bradenia.dafy.c2c.ui.more.GesturePasswordActivity;
import com.bradenia.dafy.c2c.util.AppManager;

/**
 * 登录：手机号 + 登录密码，经 LoginController 完成前登录、正式登录、获取用户资料
 */
public class LoginActivity extends BaseActivity {

	private EditText usernameEdit;

	EditText passwordEdit;

	private View usernameClear;

	private View passwordClear;

	private View loginButton;

	private View findPasswordButton;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_view_login);
		setTitle("登录");
		titleBar.setBackVisible(false);
		usernameEdit = (EditText) findViewById(R.id.df_login_usernameEt);
		passwordEdit = (EditText) findViewById(R.id.df_login_passwordEt);
		usernameClear = findViewById(R.id.df_btn_edittext_username_clear);
		passwordClear = findViewById(R.id.df_btn_edittext_password_clear);
		loginButton = findViewById(R.id.df_login_commit);
		findPasswordButton = findViewById(R.id.activity_login_findLoginPasswordBtn);
		((TextView) findViewById(R.id.df_login_versionName)).setText("V" + DeviceInfo.getVersionName(this));

		usernameEdit.addTextChangedListener(new LoginInputWatcher(this, usernameEdit, usernameClear, InputType.PHONE));
		passwordEdit.addTextChangedListener(new EditTextWatcher(passwordEdit, passwordClear, InputType.TEXT));
		// 上次登录的手机号
		String phone = app.getPhone();
		if (!TextUtils.isEmpty(phone)) {
			usernameEdit.setText(phone);
		}
		registerListeners();
	}

	@Override
	protected void registerListeners() {
		LoginClickListener listener = new LoginClickListener(this);
		loginButton.setOnClickListener(listener);
		findPasswordButton.setOnClickListener(listener);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void refreshData() {
	}

	/** 手机号（去掉格式化时插入的空格） */
	String getLoginId() {
		return usernameEdit.getText().toString().replace(" ", "").trim();
	}

	void login() {
		String loginId = getLoginId();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(loginId)) {
			showToast("请输入手机号码");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast("请输入登录密码");
			return;
		}
		new LoginController(this, app, loginId, password) {
			@Override
			public void onLoginComplete() {
				openNextActivity();
			}
		}.startLogin();
	}

	void openFindPassword() {
		intent = new Intent(context, FindLoginPasswordActivity.class);
		intent.putExtra("strMobile", getLoginId());
		startActivity(intent);
	}

	/** 首次登录先修改密码；设置了手势密码先解锁；否则进入主界面 */
	private void openNextActivity() {
		UserBean user = app.getCurrentUser();
		if (user.getLoginTimes() <= 1) {
			intent = new Intent(context, ChangePasswordActivity.class);
			intent.putExtra("isFirstLogin", true);
			startActivity(intent);
		} else if (C2cApp.isGestureOpen() && !TextUtils.isEmpty(C2cApp.getLockKey())) {
			intent = new Intent(context, GesturePasswordActivity.class);
			intent.putExtra("backActivity", LoginActivity.class.getSimpleName());
			startActivity(intent);
		} else {
			AppManager.startMainActivity(context);
		}
		finish();
	}
}
