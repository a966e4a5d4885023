/*
 * Handles the phone-number check in FindLoginPasswordActivity. On "0000" it decrypts the DATA
 * field, parses it with Gson into MobReqParRequest, and moves to step two with the phone number
 * and customer id. On "0001" it shows a non-cancelable dialog asking for another number. Any other
 * code shows the mapped error message.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.google.gson.Gson;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.server.MobReqParRequest;
import com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONObject;

/**
 * 处理根据输入的修改密码的手机号码，向服务器发送请求校验
 * <p>
 * 的返回结果
 */
class MobileCheckResponseCallback extends FindPasswordBaseActivity.CodeResponseHandler {

	/**
	 * Holds the most recently parsed reply payload, replaced on each successful check.
	 */
	private MobReqParRequest mobileRequest;
	final FindLoginPasswordActivity activity;
	private final String phoneNumber;

	MobileCheckResponseCallback(FindLoginPasswordActivity activity,
			FindPasswordBaseActivity parent, boolean useLoading, boolean useTitleLoading,
			String phoneNumber) {
		// CodeResponseHandler is an inner class of FindPasswordBaseActivity, so the parent
		// supplies the enclosing instance.
		parent.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onSuccess(JSONObject response) {
		String code = response.optString("CODE");

		activity.logMessage("连接成功 code=" + code);

		if (code.equals("0000")) {
			String data = Base64DesCodec.decryptDefault(response
					.optString("DATA"));
			activity.logMessage("返回数据 = " + data);

			mobileRequest = new Gson().fromJson(data, MobReqParRequest.class);
			activity.enterStepTwo(phoneNumber, mobileRequest.getCustomerId());
		} else if (code.equals("0001")) {
			// Dismisses any previous dialog first so only one is shown.
			if (activity.messageDialog != null) {
				activity.messageDialog.dismiss();
			}
			activity.messageDialog = new MessageDialog(activity.context);
			activity.messageDialog
					.setTitleText("提示")
					.setMessage("手机号码不存在，重新输入")
					.setConfirmButton("确定",
							new MobileCheckDialogButtonListener(MobileCheckResponseCallback.this));
			activity.messageDialog.setCancelable(false);
			activity.messageDialog.show();
		} else {
			activity.showMessage(AppConstants.errorMessages.get(code));
		}
	}
}
