/*
 * Posts a raw body with an optional JSESSIONID cookie and reports back only through a Handler,
 * never a callback. Status 200 sends a message with what 0 and the response text under "result".
 * Another status sends what 1 with "statusCode != 200", and an exception sends what 1 with its
 * message, matching the codes that ResponseHandler and ResponseMessageHandler dispatch on.
 */
package com.bradenia.dafy.c2c.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class SessionPostTask implements Runnable {

	private final String url;
	
	private final String sessionId;
	
	private final String body;
	
	private final Handler handler;
	
	SessionPostTask(final String localUrl, final String localSessionId, 
			final String localBody, final Handler localHandler) {
		url = localUrl;
		sessionId = localSessionId;
		body = localBody;
		handler = localHandler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			// A fresh client has no stored cookies, so the session travels only in this header; a
			// null or empty id sends none.
			if (sessionId != null && sessionId.length() > 0) {
				httppost.setHeader("Cookie", "JSESSIONID=" + sessionId);
			}
			// Unlike the other post tasks, an empty body is skipped too, so the POST carries no
			// entity.
			if (body != null && body.length() > 0) {
				ByteArrayEntity bae = new ByteArrayEntity(body.getBytes());
				bae.setContentType("application/octet-stream");
				httppost.setEntity(bae);
			}

			client.getParams().setParameter("http.connection.timeout", 120000);
			client.getParams().setParameter("http.socket.timeout", 120000);
			HttpResponse resp = client.execute(httppost);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(resp.getEntity());
				
				Message msg = Message.obtain();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				Bundle b = new Bundle();
				b.putString("result", "statusCode != 200");
				msg.setData(b);
				msg.what = 1;
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putString("result", e.getMessage());
			msg.setData(b);
			msg.what = 1;
			handler.sendMessage(msg);
			Log.e(HttpUtils.TAG, e.getMessage(), e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

}
