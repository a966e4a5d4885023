/*
 * Drives a three-step login. startLogin sends beforeLogin, BeforeLoginCallback answers with
 * doLogin through requestFormalLogin, and CustomerLoginCallback then calls requestUserInfo.
 * Finally UserInfoResponseHandler saves the session and calls onLoginComplete. Each step passes
 * the plain password forward to the next callback. The callbacks read this object's context, app
 * and gson fields, so these must be set before startLogin. onLoginComplete has an empty body, so
 * only a subclass override can react to a successful login.
 */
package com.bradenia.dafy.c2c.ui;

import android.content.Context;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.ParamMap;
import com.google.gson.Gson;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.net.StringConstants;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.android.clientengine.util.ToastUtils;

public class LoginController implements StringConstants {

	/** 请求前登录的id */
	private String loginId;
	/** 用户输入的密码，未加密 */
	private String password;
	/** 解析返回数据用的gson对象 */
	Gson gson = new Gson();

	Context context;
	C2cApp app;

	public LoginController(Context context, C2cApp app, String loginId, String password) {
		this.context = context;
		this.app = app;
		this.loginId = loginId;
		this.password = password;
	}

	public void startLogin(){
		requestBeforeLogin(loginId, password);//开始登录流程
	}
	
	/** 请求前登录 */
	private void requestBeforeLogin(String loginId, String password) {
		TypedRecord requestData = new TypedRecord();
		requestData.putString("strServiceName", "UserService");
		requestData.putString("strTransName", "beforeLogin");
		// Login type 2 is sent only for the pre-login request; doLogin instead uses the
		// nRealLoginType that the server returns.
		requestData.putInt("nLoginType", 2);
		requestData.putString("strLoginId", loginId);
		
		HttpHelper.sendTransactionWithCallback(AppConstants.ssoUrl, requestData, new BeforeLoginCallback(this, password, loginId));
	}
	
	/** 请求正式登录 */
	void requestFormalLogin(TypedRecord record, String loginId, String password) {
		logBackground("2、请求正式登录");
		
		HttpHelper.sendTransactionWithCallback(AppConstants.ssoUrl, record, new CustomerLoginCallback(this, password));
	}
	
	/** 请求UserBean数据 */
	void requestUserInfo(long customerId, String mobile, String password) {
		logBackground("3、请求获取UserBean数据");
		ParamMap paramMap = new ParamMap();
		paramMap.put("customerId", customerId);
		// Unlike the SSO steps, this request goes through postEncoded with an operation code
		// instead of a service and transaction record.
		HttpHelper.postEncoded(paramMap, "0X0001", new UserInfoResponseHandler(this, mobile, customerId, password));
	}

	/** 将领取金额添加到用户的消费账户 */
	final void transferRedPacket(String mobile, String userId) {
		logBackground("将领取金额添加到用户的消费账户");
		TypedRecord requestData = new TypedRecord();
		requestData.putString("strServiceName", "RedPacketDetailOperService");
		requestData.putString("strTransName", "addUserMoney");
		requestData.putString("userId", userId);
		requestData.putString("mobile", mobile);
		// The request is sent without a callback, so its result is never checked and the login
		// goes on regardless.
		HttpHelper.sendTransaction(AppConstants.rpUrl, requestData);
	}
	
	/** 登录成功时调用 */
	public void onLoginComplete() {}
	
	final void showToast(String text) {
		ToastUtils.showCenterToast(context, text);
	}
	
	final void logBackground(String text) {
		LogUtils.debug("[后台运行] " + text);
	}
}
