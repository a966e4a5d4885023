/*
 * Posts a raw body and splits the outcome in two on status 200. The callback's onSuccess receives
 * a cookie value taken as the session id, and the response body is sent separately to a Handler
 * under the key "result". Non-200 statuses and exceptions reach only onFailure, and the Handler
 * gets nothing then.
 */
package com.bradenia.dafy.c2c.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class PostCookieTask implements Runnable {

	private final String url;

	private final String body;

	private final Handler handler;
	
	private final HttpUtils.HttpCallback callback;

	PostCookieTask(final String localUrl,final String localBody,
			final HttpUtils.HttpCallback httpCallback, final Handler localHandler) {
		url = localUrl;
		body = localBody;
		handler = localHandler;
		callback = httpCallback;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			
			if (body != null) {
				ByteArrayEntity bae = new ByteArrayEntity(body.getBytes());
				bae.setContentType("application/octet-stream");
				httppost.setEntity(bae);
			}
			client.getParams().setParameter("http.connection.timeout", 120000);
			client.getParams().setParameter("http.socket.timeout", 120000);
			HttpResponse resp = client.execute(httppost);
			int sc = resp.getStatusLine().getStatusCode();
			if (sc == 200) {
				// the value of the last cookie is taken as the session id
				String sessionId = "";
				// The client is new for this task, so its store holds only cookies set during this
				// request; with several cookies the last one listed wins, and with none the
				// session id stays empty.
				List<Cookie> cookies = client.getCookieStore().getCookies();
				for (Cookie cookie : cookies) {
					sessionId = cookie.getValue();
				}
				String result = EntityUtils.toString(resp.getEntity());
				if (result == null)
					result = "";
				callback.onSuccess(sessionId);
				
				// what stays 0 from Message.obtain, so a handler that dispatches like
				// ResponseHandler treats this message as success.
				Message msg = Message.obtain();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				handler.sendMessage(msg);
			} else {
				callback.onFailure("!=200");
			}
		} catch (Exception e) {
			callback.onFailure(e.getMessage());
			Log.e(HttpUtils.TAG, e.getMessage(), e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

}
