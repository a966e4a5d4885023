/*
 * Lets the user change the login password. initView2 finds the three password fields, their clear
 * icons and the save button, reads the isFirstLogin extra and empties the fields. refreshData
 * attaches the save listener and one watcher per field. Saving runs the checks in order, disables
 * the button and posts the old and new passwords, with the stored customer id, mobile and
 * verification code, under code 02; ChangePasswordResponseCallback handles the reply.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.ViewUtils;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;

public class ChangePasswordActivity extends BaseActivity implements OnClickListener {

	EditText oldPasswordInput;// 输入设预留的旧密码
	private EditText newPasswordInput;// 新设置的登录密码
	private EditText confirmPasswordInput;// 再次输入新密码
	Button saveButton;// 保存按钮
	private ImageView oldPasswordClear;
	private ImageView newPasswordClear;

	private ImageView confirmPasswordClear;

	/**
	 * Read from the launching intent's isFirstLogin extra; false when the extra is absent.
	 */
	boolean isFirstLogin;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_change_password);
		setTitle("登录密码设置");
		oldPasswordInput = (EditText) findViewById(R.id.current_password);
		newPasswordInput = (EditText) findViewById(R.id.new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_new_password);
		oldPasswordClear = (ImageView) findViewById(R.id.current_password_clear);
		newPasswordClear = (ImageView) findViewById(R.id.new_password_clear);
		confirmPasswordClear = (ImageView) findViewById(R.id.confirm_new_password_clear);
		saveButton = (Button) findViewById(R.id.save_button);
		isFirstLogin = getIntent().getBooleanExtra("isFirstLogin", false);
		// Called here, registerListeners only empties the three input fields.
		registerListeners();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void refreshData() {
		saveButton.setOnClickListener(this);
		// Each field is paired with its own clear icon in an EditTextWatcher.
		oldPasswordInput.addTextChangedListener(new EditTextWatcher(
				oldPasswordInput, oldPasswordClear, InputType.TEXT));
		newPasswordInput.addTextChangedListener(new EditTextWatcher(
				newPasswordInput, newPasswordClear, InputType.TEXT));
		confirmPasswordInput
				.addTextChangedListener(new EditTextWatcher(
						confirmPasswordInput,
						confirmPasswordClear, InputType.TEXT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_button:
			String oldEdit = oldPasswordInput.getText().toString().trim();
			String newEdit = newPasswordInput.getText().toString().trim();
			String confirmEdit = confirmPasswordInput.getText().toString()
					.trim();

			// Checks stop at the first failure and shake the field at fault. The order is: old
			// password present, new password of 6 to 20 characters, different from the old one,
			// confirmation present and within the same length range, and equal to the new
			// password.
			if (TextUtils.isEmpty(oldEdit)) {
				ViewUtils.shakeInvalidView(context, oldPasswordInput, "请输入旧密码！");
				return;
			}

			if (TextUtils.isEmpty(newEdit)) {
				ViewUtils.shakeInvalidView(context, newPasswordInput, "请输入新密码！");
				return;
			}

			// Length is counted after trim, so a 7-character entry with a leading space counts as
			// 6 and passes, while 5 characters are rejected.
			if (newEdit.length() < 6 || newEdit.length() > 20) {
				ViewUtils.shakeInvalidView(context, newPasswordInput, "新密码长度为6至20位！");
				return;
			}

			if (newEdit.equals(oldEdit)) {
				ViewUtils.shakeInvalidView(context, newPasswordInput, "新密码不能与旧密码相同！");
				return;
			}

			if (TextUtils.isEmpty(confirmEdit)) {
				ViewUtils.shakeInvalidView(context, confirmPasswordInput,
						"请输入确认密码！");
				return;
			}
			if (confirmEdit.length() < 6 || confirmEdit.length() > 20) {
				ViewUtils.shakeInvalidView(context, confirmPasswordInput,
						"确认密码长度为6至20位！");
				return;
			}

			if (!newEdit.equals(confirmEdit)) {
				ViewUtils.shakeInvalidView(context, confirmPasswordInput,
						"两次输入的新密码不一致！");
				return;
			}
			// Disabled before sending so that repeated taps do not post the change again.
			saveButton.setEnabled(false);// 禁用保存按钮
			submitPasswordChange(oldEdit,newEdit);
			break;

		default:
			break;
		}

	}


	@Override
	protected void registerListeners() {
		oldPasswordInput.setText("");
		newPasswordInput.setText("");
		confirmPasswordInput.setText("");
	}

	private void submitPasswordChange(String oldPassword,String newPassword) {
		logMessage("修改登录密码");
		// Returns without sending when isUserInfoMissing reports true.
		if(isUserInfoMissing()){
			return;
		}
		ParamMap parameterMap = new ParamMap();
		parameterMap.put("customerId", C2cApp.getCustomerId());
		parameterMap.put("oldPassword", oldPassword);
		parameterMap.put("newPassword", newPassword);
		parameterMap.put("userName", C2cApp.getMobile());
		parameterMap.put("verificationCode", C2cApp.getVerificationCode());
		// The new password is also handed to the response callback, which gets this activity for
		// both of its first two arguments.
		HttpHelper.sendPost(parameterMap, "02", new ChangePasswordResponseCallback(this,this,
				false, false,newPassword));
	}
}
