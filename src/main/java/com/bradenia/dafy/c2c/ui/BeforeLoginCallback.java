/*
 * Handles the server's reply to the pre-login step. On code 0 it takes the salt and random values
 * from the reply, builds a login token from them and the user's plain password, and gives a
 * doLogin request back to LoginController to send. On a non-zero code or a network failure it
 * shows the message as a centered toast. It is the first callback in the chain that
 * LoginController starts, followed by CustomerLoginCallback.
 */
package com.bradenia.dafy.c2c.ui;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.CdoResponseHandler;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.android.clientengine.util.ToastUtils;

import org.json.JSONObject;

/** 请求前登录回调 */
class BeforeLoginCallback extends CdoResponseHandler {

	final LoginController controller;
	/** 用户输入的密码，未加密 */
	private final String password;
	private final String loginId;
	
	BeforeLoginCallback(LoginController controller, String password, String loginId) {
		this.controller = controller;
		this.password = password;
		this.loginId = loginId;
	}
	
	@Override
	public void onCdoResult(TypedRecord cdoResult, JSONObject res, HttpResponse2 response) {
		// The base handler processes the reply before the result code is read here.
		super.onCdoResult(cdoResult, res, response);
		int resultCode = response.getCode();
		String resultMsg = response.getMessage();
		
		if (resultCode == 0) {
			String salt = cdoResult.getString("strSalt");
			String random = cdoResult.getString("strRandom");
			int realLoginType = cdoResult.getInt("nRealLoginType");
			//当前登录的密码密文 - md5(salt+md5(pwd))
			String loginTokenLastStage = Md5Util.md5(salt.concat(Md5Util.md5(password)));
			//登录时与服务器交互的加密串 - md5(md5(random)+loginTokenLastStage)
			String loginToken = Md5Util.md5(Md5Util.md5(random).concat(loginTokenLastStage));
			
			TypedRecord requestData = new TypedRecord();
			requestData.putString("strServiceName", "UserService");
			requestData.putString("strTransName", "doLogin");
			requestData.putString("strLoginId", loginId);
			// The login type comes from the pre-login reply, not the fixed 2 that
			// requestBeforeLogin sends.
			requestData.putInt("nRealLoginType", realLoginType);
			requestData.putString("strLoginToken", loginToken);
			controller.requestFormalLogin(requestData, loginId, password);
		} else {
			ToastUtils.showCenterToast(controller.context, resultMsg);
		}
	}
	
	@Override
	public void onFailure(String aMsg, Object aTag) {
		LogUtils.debug(aMsg);
		ToastUtils.showCenterToast(controller.context, aMsg);
	}
}
