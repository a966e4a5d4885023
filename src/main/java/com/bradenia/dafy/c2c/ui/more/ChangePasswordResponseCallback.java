/*
 * Handles the server reply to a password change in ChangePasswordActivity. On code "000" it stores
 * the new password encrypted, opens AllOperateResultActivity with a message and a return target,
 * and closes the current screen. Any other code shows the mapped error text. The save button is
 * re-enabled in onFinish whatever the outcome.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.content.Intent;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.LoginActivity;
import com.bradenia.dafy.c2c.ui.MainActivity;
import com.bradenia.dafy.c2c.ui.loan.AllOperateResultActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.Utils;

import org.json.JSONObject;

/**
 * Handles callback for password update response
 */
class ChangePasswordResponseCallback extends BaseActivity.JsonResponseHandler {

	final ChangePasswordActivity activity;
	private final String newPassword;

	ChangePasswordResponseCallback(ChangePasswordActivity activity,
			BaseActivity parent, boolean useLoading, boolean useTitleLoading,
			String newPassword) {
		// JsonResponseHandler is an inner class of BaseActivity, so the parent activity supplies
		// the enclosing instance.
		parent.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.newPassword = newPassword;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.saveButton.setEnabled(true);
	}

	@Override
	public void onSuccess(JSONObject response) {
		String code = response.optString("CODE");

		activity.logMessage("连接成功 code=" + code);

		String msg = AppConstants.errorMessages.get(response.optString("CODE"));
		if (code.equals("000")) {
			// 先保存新的登录密码到系统中
			C2cApp.setLoginPassword(Base64DesCodec.encryptDefault(newPassword));
			String message = "";
			if (activity.isFirstLogin) {
				message = "恭喜，密码修改成功!";
			} else {
				message = "恭喜，密码修改成功，请您重新登录系统!";
			}
			activity.registerListeners();
			activity.intent = new Intent(activity.context,
					AllOperateResultActivity.class);
			// 恭喜，密码修改成功
			activity.intent.putExtra("msg", message);
			activity.intent.putExtra("code", "000");
			// On first login the return target is MainActivity, otherwise LoginActivity, passed as
			// the class's simple name.
			activity.intent
					.putExtra(
							"backCall",
							activity.isFirstLogin ? MainActivity.class
									.getSimpleName() : LoginActivity.class
									.getSimpleName());
			activity.startActivity(activity.intent);
			activity.finish();
		} else {
			activity.showLongToast(AppConstants.errorMessages.get(code));
			// Code "008" also moves the cursor to the end of the old password field so it can be
			// typed again.
			if (code.equals("008")) {
				Utils.focusAtEnd(activity.oldPasswordInput);
			}
		}
	}
}
