/*
 * Handles the JSON response to a credit-info submission. On ret_code 0000 it may store the
 * returned state on the current user. It then replaces any open dialog with a non-cancelable
 * confirmation dialog. Other codes show ret_reason as a toast.
 */
package com.bradenia.dafy.c2c.ui;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import org.json.JSONObject;

class CreditCommitHandler extends BaseActivity.JsonResponseHandler {

	final CommitCreditInfoActivity activity;

	CreditCommitHandler(CommitCreditInfoActivity activity,
			BaseActivity activity2, boolean useLoading, boolean useTitleLoading) {
		// JsonResponseHandler is an inner class of BaseActivity, so its constructor must be called
		// on an enclosing BaseActivity instance, which activity2 supplies.
		activity2.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// The commit button is re-enabled on success and on failure, so the user can submit again
		// after any outcome.
		this.activity.commitButton.setEnabled(true);
		String code = jsonObject.optString("ret_code");
		String reason = jsonObject.optString("ret_reason");
		this.activity.logMessage("请求成功 code=" + code);
		this.activity.logMessage("返回数据 " + jsonObject);
		// For example, a ret_code of "0001" skips the dialog and only shows the toast.
		if (code.equals("0000")) {
			String state = jsonObject.optString("state");
			// In register mode the state is not written to the global user. Outside it, the write
			// happens only when both the app and its current user exist.
			if (!activity.registerMode) {
				// 往全局用户信息写入当前状态
				if (this.activity.app != null
						&& this.activity.app.getCurrentUser() != null) {
					this.activity.app.getCurrentUser().setState(state);
				}
			}
			// 显示提示对话框
			if (this.activity.alertDialog != null) {
				this.activity.alertDialog.dismiss();
			}
			this.activity.alertDialog = new MessageDialog(
					this.activity.context);
			// The dialog cannot be cancelled, so closing it requires the confirm button and its
			// CreditSubmittedListener.
			this.activity.alertDialog.setCancelable(false);
			this.activity.alertDialog.setTitleText("提示").setMessage("恭喜，您的授信信息已提交审核！");

			String buttonText = "返回";
			// Register mode labels the button for logging in; otherwise it reads as a return.
			if (activity.registerMode) {
				buttonText = "立刻登录";
			}
			this.activity.alertDialog.setConfirmButton(buttonText,
					new CreditSubmittedListener(this));
			this.activity.alertDialog.show();
		} else {
			activity.showToast(reason);
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		this.activity.commitButton.setEnabled(true);
	}

}
