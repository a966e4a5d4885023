/*
 * Turns the feedback submission reply into UI. Code "0000" shows a non-cancelable thank-you dialog
 * whose confirm button clears the input and closes the page. Code "666" shows a non-cancelable
 * dialog with the mapped error text and a plain confirm button. Any other code shows a long toast.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * Handles API response payload from {@link FeedbackActivity#submitFeedback}
 */
class FeedbackResponseCallback extends BaseActivity.JsonResponseHandler {

	final FeedbackActivity activity;

	FeedbackResponseCallback(FeedbackActivity activity, BaseActivity parent,
			boolean useLoading, boolean useTitleLoading) {
		parent.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		String code = response.optString("CODE");
		activity.logMessage("连接成功 code=" + code);
		if (code.equals("0000")) {
			// Any open dialog is dismissed before the field is replaced, so at most one dialog
			// stays on screen.
			if (activity.alertDialog != null)
				activity.alertDialog.dismiss();
			// 点击确定后关闭反馈页面
			activity.alertDialog = new MessageDialog(activity.context)
					.setTitleText("提交成功")
					.setMessage(
							"我们已经收到您的反馈，感谢您对示例金融的支持，如有需要我们会通过电话与您联系\n")
					.setConfirmButton("确定",
							new FeedbackDialogButtonListener(FeedbackResponseCallback.this));
			// The dialog can't be cancelled, so the page closes only through the confirm button's
			// listener.
			activity.alertDialog.setCancelable(false);
			activity.alertDialog.show();
		} else if (code.equals("666")) {
			if (activity.alertDialog != null)
				activity.alertDialog.dismiss();
			activity.alertDialog = new MessageDialog(activity.context)
					.setTitleText("提示").setMessage(
							AppConstants.errorMessages.get(code));
			activity.alertDialog.setConfirmButton("确定", null);
			activity.alertDialog.setCancelable(false);
			activity.alertDialog.show();
		} else {
			activity.showLongToast(AppConstants.errorMessages.get(code));
		}
	}
}
