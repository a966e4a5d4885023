package com.a.a.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.HttpResponse;

/**
 * 请求结果回调。HttpClientManager/HttpRequester在任务线程中发送消息，这里在主线程分发：
 * what=1且arg1=0时obj为响应体字符串，回调onSuccess；arg1为4、5、6（无响应、非200、text/html）
 * 或what=2（请求异常，obj为异常）时回调onFailure。每次分发之后回调onFinish。
 */
public class ResponseHandler extends Handler {

	public ResponseHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			switch (msg.arg1) {
			case HttpConstants.CODE_0:
				onSuccess((String) msg.obj);
				break;
			case HttpConstants.CODE_5:
				onFailure("服务器返回状态码" + ((HttpResponse) msg.obj).getStatusLine().getStatusCode(), msg.obj);
				break;
			case HttpConstants.CODE_6:
				onFailure("服务器返回了网页内容", msg.obj);
				break;
			default:
				onFailure("服务器无响应", msg.obj);
				break;
			}
		} else if (msg.what == 2) {
			onFailure("网络请求异常 " + msg.obj, msg.obj);
		}
		onFinish();
	}

	/** 请求发出之前调用 */
	public void onStart() {}

	/** 响应体读取成功时调用 */
	public void onSuccess(String response) {}

	/** 请求失败时调用，extra为异常或原始响应 */
	public void onFailure(String msg, Object extra) {
		onFailureXml(msg, extra, msg);
	}

	/** 以失败原因的文字作为第三个参数的失败回调 */
	public void onFailureXml(String result, Object response, String message) {}

	/** 每次结果分发之后调用 */
	public void onFinish() {}
}
