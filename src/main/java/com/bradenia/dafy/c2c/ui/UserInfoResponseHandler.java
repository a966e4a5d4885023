/*
 * Last step of the login chain. On code "000" it credits the red packet, decodes the DATA payload
 * into a UserBean, and saves it through C2cApp together with the raw encrypted DATA and the
 * DES-encrypted password. It then calls onLoginComplete. Any other code shows a dialog with a
 * mapped error message.
 */
package com.bradenia.dafy.c2c.ui;

import android.view.View;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.UserBean;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.CodecUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/** 请求登录之后，获取用户资料的回调 */
class UserInfoResponseHandler extends JsonHttpResponseHandler {

	final LoginController controller;
	private final String mobile;
	private final long customerId;
	private final String password;
	
	UserInfoResponseHandler(LoginController controller, String mobile, long customerId, String password) {
		this.controller = controller;
		this.mobile = mobile;
		this.customerId = customerId;
		this.password = password;
	}
	
	@Override
	public void onSuccess(JSONObject res) {
		
		String code = res.optString("CODE");
		controller.logBackground("连接成功 code=" + code);
		
		// This step succeeds on "000", unlike "0000" in StateResponseHandler and 0 in the SSO
		// replies.
		if (code.equals("000")) {
			controller.logBackground("获取数据成功");
			try {
				// The red-packet transfer is sent before the payload is parsed, so it still goes
				// out if parsing fails afterwards.
				controller.transferRedPacket(mobile, new StringBuilder(String.valueOf(customerId)).toString());
				String data = res.optString("DATA");

				String data2 = CodecUtils.decode(Base64DesCodec.decryptDefault(data));
				UserBean userBean = controller.gson.fromJson(data2, UserBean.class);
				
				// The DATA string is stored as received, still encrypted, not the decoded JSON.
				controller.app.saveLoginInfo(userBean, data, Base64DesCodec.encryptDefault(password));

				controller.onLoginComplete();
			} catch (Exception e) {
				controller.showToast("数据解析异常");
			}
		} else {
			String msg = AppConstants.errorMessages.get(code);
			if (code.equals("033")) {//帐号锁定时的提示
				msg = "您的帐号已锁定，第二天自动解锁";
			}
			
			MessageDialog dialog = new MessageDialog(controller.context);
			// The cancel button gets no listener; the confirm button passes this handler to
			// LoginErrorExitListener.
			dialog.setTitleText("提示").setMessage(msg).setCancelButton("取消", null).setConfirmButton("退出", new LoginErrorExitListener(this));
			dialog.setTopLineVisibility(View.GONE);
			dialog.show();
		}
	}
}
