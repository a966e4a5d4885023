/*
 * POSTs a body as application/octet-stream with two-minute connect and read timeouts, and on
 * status 200 reports both a cookie value and the response body to one callback. The cookie value
 * goes straight to callback.onSuccess on the worker thread. The body is sent to the handler as a
 * message, and GetResultHandler then calls onSuccess again with it. Failures call onFailure
 * directly on the worker thread.
 */
package com.android.clientengine.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class CookieFetchTask implements Runnable {

	private final String url;
	private final String body;
	private final HttpUtils.ResponseCallback callback;
	private final Handler handler;

	CookieFetchTask(String url, String body,
			HttpUtils.ResponseCallback callback, Handler handler) {
		this.url = url;
		this.body = body;
		this.callback = callback;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			if (body != null) {
				ByteArrayEntity entity = new ByteArrayEntity(body.getBytes());
				entity.setContentType("application/octet-stream");
				httpPost.setEntity(entity);
			}
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(120000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(120000));
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				// The cast works because DefaultHttpClient is an AbstractHttpClient, which gives
				// access to the cookie store.
				List<Cookie> cookies = ((AbstractHttpClient) httpClient)
						.getCookieStore().getCookies();
				String value = "";
				// Each cookie overwrites value, so only the last cookie's value is kept; with no
				// cookies it stays "".
				for (Cookie cookie : cookies) {
					value = cookie.getValue();
				}
				String res = EntityUtils.toString(response.getEntity());
				if (res == null)
					res = "";
				callback.onSuccess(value);
				// what keeps the 0 that Message.obtain gives it, and GetResultHandler maps 0 to
				// onSuccess.
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("result", res);
				message.setData(bundle);
				handler.sendMessage(message);
			} else {
				this.callback.onFailure("!=200");
			}
		} catch (Exception e) {
			this.callback.onFailure(e.getMessage());
			Log.e(HttpUtils.TAG, e.getMessage(), e);
		} finally {
			// Runs on every path so the client's connections are released.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
