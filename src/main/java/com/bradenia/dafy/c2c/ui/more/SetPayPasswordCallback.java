/*
 * Handles the reply to the set pay password request and reports the outcome in a non-cancelable
 * MessageDialog kept in the activity's alertDialog field. Code 0000 marks the user bean as having
 * a pay password and offers a single button that finishes the screen. Any other code shows the
 * mapped error with cancel and retry buttons.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * 密码设置回调函数
 */
class SetPayPasswordCallback extends BaseActivity.JsonResponseHandler {

	final SetPayPasswordActivity activity;

	SetPayPasswordCallback(SetPayPasswordActivity activity,
			BaseActivity context, boolean useLoading, boolean useTitleLoading) {
		context.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		// 获取CODE码，根据返回码进行相应处理
		String code = result.optString("CODE");
		activity.logMessage("连接成功 code=" + code);
		// 如果CODE码为0000，说明请求成功
		if (code.equals("0000")) {
			activity.logMessage("设置支付密码成功");
			activity.userBean.setIsPayPassword("1");
			// The earlier dialog is dismissed before the field is overwritten, so it is not left
			// open on screen.
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}
			activity.alertDialog = new MessageDialog(activity.context)
					.setTopLineVisibility(View.GONE).setTitleText("提示")
					.setMessage("支付密码设置成功！\n")
					.setConfirmButton("确定", new PayPasswordSuccessListener(this));
			// The dialog cannot be cancelled, so the user has to pick a button and that button's
			// listener decides what happens next.
			activity.alertDialog.setCancelable(false);
			activity.alertDialog.show();
		} else {
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}
			activity.alertDialog = new MessageDialog(activity.context)
					.setTopLineVisibility(View.GONE)
					.setTitleText("提示")
					.setMessage(
							AppConstants.errorMessages.get(result
									.optString("CODE")))
					.setCancelButton("取消", new PayPasswordCancelListener(this))
					.setConfirmButton("重新设置", new PayPasswordRetryListener(this));
			activity.alertDialog.setCancelable(false);
			activity.alertDialog.show();
		}
	}

}
