/*
 * POSTs to a URL with an optional JSESSIONID cookie and an optional octet-stream body, then
 * reports through a Handler, so the callback runs on the handler's thread. Each result is a
 * message whose bundle key "result" holds either the body (what 0, status 200) or an error text
 * (what 1), as PostResultHandler expects.
 */
package com.android.clientengine.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class PostRequestTask implements Runnable {

	private final String url;
	private final String session;
	private final String body;
	private final Handler handler;

	PostRequestTask(String url, String session, String body, Handler handler) {
		this.url = url;
		this.session = session;
		this.body = body;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpClient httpClient = null;
		try {
			HttpPost httpPost = new HttpPost(url);
			// A null or empty session, or a null or empty body, is left out of the request.
			if ((session != null) && (session.length() > 0)) {
				httpPost.setHeader("Cookie", "JSESSIONID=" + session);
			}
			if ((body != null) && (body.length() > 0)) {
				ByteArrayEntity entity = new ByteArrayEntity(body.getBytes());
				entity.setContentType("application/octet-stream");
				httpPost.setEntity(entity);
			}
			// The client is created after the request is built, so an exception before this point
			// leaves it null, which is why the finally block checks for null.
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(120000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(120000));
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				String res = EntityUtils.toString(response.getEntity());
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("result", res);
				message.setData(bundle);
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				// Statuses other than 200 are reported with a fixed text, not the status code.
				bundle.putString("result", "statusCode != 200");
				message.setData(bundle);
				message.what = 1;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			Bundle data = new Bundle();
			// getMessage can return null, and then onFailure receives null.
			data.putString("result", e.getMessage());
			msg.setData(data);
			msg.what = 1;
			handler.sendMessage(msg);
			Log.e(HttpUtils.TAG, e.getMessage(), e);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
