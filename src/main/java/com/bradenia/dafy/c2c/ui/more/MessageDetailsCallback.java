/*
 * Handles the message-detail response. A "000" CODE means DATA is Base64/DES text, which is
 * decrypted, parsed with Gson into a MessageInfoBean and copied into the activity's title, time
 * and content before the activity builds its views. Any other code shows the message mapped to
 * that code.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.MessageInfoBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONObject;

/**
 * 消息详情加载的回调
 */
class MessageDetailsCallback extends BaseActivity.JsonResponseHandler {
	final MessageDetailsActivity activity;

	MessageDetailsCallback(MessageDetailsActivity activity, BaseActivity visitor, boolean useLoading,
			boolean useTitleLoading) {
		// JsonResponseHandler is an inner class of BaseActivity, so it needs an enclosing
		// instance; visitor provides it, together with the two loading flags.
		visitor.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		String code = result.optString("CODE");
		activity.logMessage("连接成功 code=" + code);
		if (code.equals("000")) {
			String retData = result.optString("DATA");
			// DATA has to be decrypted before Gson can parse it, because the raw field is encoded
			// text and not JSON.
			retData = Base64DesCodec.decryptDefault(retData);
			activity.logMessage("返回数据 data=" + retData);
			activity.messageInfo = MessageDetailsActivity.gson.fromJson(retData, MessageInfoBean.class);
			activity.title = activity.messageInfo.getTitle();
			activity.time = activity.messageInfo.getOper_time();
			activity.content = activity.messageInfo.getContent();
			// Called only after title, time and content are set, because it reads those fields.
			activity.registerListeners();
		} else {
			activity.showLongToast(AppConstants.errorMessages.get(code));
		}
	}
}
