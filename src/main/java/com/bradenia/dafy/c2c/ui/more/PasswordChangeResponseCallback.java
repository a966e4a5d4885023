/*
 * Reports the outcome of submitting a new password from FindLoginPasswordActivity in a
 * non-cancelable dialog. Code "000" shows success, and confirming closes the activity through
 * PasswordChangeDialogButtonListener. Any other code shows the mapped error text with a plain
 * confirm button, so the user stays on the page to retry.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * Handles callback response for password update
 * {@link FindLoginPasswordActivity#submitNewPassword(String, String, String)}
 */
class PasswordChangeResponseCallback extends FindPasswordBaseActivity.CodeResponseHandler {

	final FindLoginPasswordActivity activity;

	PasswordChangeResponseCallback(FindLoginPasswordActivity activity,
			FindPasswordBaseActivity parent, boolean useLoading, boolean useTitleLoading) {
		parent.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Set on every reply, before the code is read, whether the change succeeded or not.
		activity.exitAfterReset = true;

		String code = response.optString("CODE");
		activity.logMessage("连接成功 code=" + code);
		if (code.equals("000")) {
			// An existing dialog is dismissed in both branches before the field is reassigned, so
			// at most one stays visible.
			if (activity.messageDialog != null) {
				activity.messageDialog.dismiss();
			}
			activity.messageDialog = new MessageDialog(activity.context);
			// 保存成功后点击“确定”按钮关闭当前页面
			activity.messageDialog.setTitleText("提示")
					.setMessage("恭喜，密码修改成功").setConfirmButton("确定",
							new PasswordChangeDialogButtonListener(PasswordChangeResponseCallback.this));
			activity.messageDialog.setCancelable(false);
			activity.messageDialog.show();
		} else {
			if (activity.messageDialog != null) {
				activity.messageDialog.dismiss();
			}
			activity.messageDialog = new MessageDialog(activity.context);
			// 修改失败，点击确定后停留在当前界面重新填写
			activity.messageDialog.setTitleText("提示")
					.setMessage(
							AppConstants.errorMessages.get(response
									.optString("CODE")))
					.setConfirmButton("确定", null);
			activity.messageDialog.setCancelable(false);
			activity.messageDialog.show();

		}
	}
}
