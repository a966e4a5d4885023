/*
 * Handles the reply to the formal doLogin request. On code 0 with a user record of type 0, it
 * reads the customer id and mobile and asks LoginController to fetch the user profile, passing the
 * plain password along. A missing user record or any other user type ends the chain silently.
 * Error codes and failures are logged and shown as toasts.
 */
package com.bradenia.dafy.c2c.ui;

import android.text.TextUtils;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.CdoResponseHandler;
import com.store.value.HttpResponse2;

import org.json.JSONObject;

/** 正式登录回调 */
class CustomerLoginCallback extends CdoResponseHandler {
	
	final LoginController controller;
	/** 用户输入的密码，未加密 */
	private final String password;
	
	CustomerLoginCallback(LoginController controller, String password) {
		this.controller = controller;
		this.password = password;
	}
	
	@Override
	public void onCdoResult(TypedRecord cdoResult, JSONObject res, HttpResponse2 response) {
		super.onCdoResult(cdoResult, res, response);
		int resultCode = response.getCode();
		String resultMsg = response.getMessage();
		
		controller.logBackground("请求成功 code = " + resultCode);
		if (resultCode == 0) {
			TypedRecord cdoUser = cdoResult.getStruct("cdoUser");
			if (cdoUser != null) {
				int type = cdoUser.getInt("nType");
				if (type == 0) {//客户登录
					controller.logBackground("客户登录");
					TypedRecord customer = cdoResult.getStruct("cdoCustomer");
					long customerId = customer.getLong("lUserId");
					String mobile = customer.getString("strMobile");
					// Without a mobile number the chain stops here with only a log line and no
					// toast, so the user gets no visible response.
					if (!TextUtils.isEmpty(mobile)) {
						// 获取用户资料
						controller.requestUserInfo(customerId, mobile, password);
					} else {
						controller.logBackground("获取用户资料失败");
					}
				}
			}
		} else {
			controller.logBackground(resultMsg);
			controller.showToast(resultMsg);
		}
	}
	
	@Override
	public void onFailure(String aMsg, Object aTag) {
		controller.logBackground(aMsg);
		controller.showToast(aMsg);
	}

}
