/*
 * Sends a string as a raw application/octet-stream POST body and passes the response text to an
 * HttpCallback. Status 200 goes to onSuccess, another status goes to onFailure with "!=200", and
 * errors go to onFailure with the exception message. The URL, request body, status and response
 * text are all written to the log.
 */
package com.bradenia.dafy.c2c.util;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class PostBodyTask implements Runnable {

	private final String url;
	
	private final String body;
	
	private final HttpUtils.HttpCallback callback;
	
	PostBodyTask(final String localUrl, final String localBody, final HttpUtils.HttpCallback httpCallback) {
		url = localUrl;
		body = localBody;
		this.callback = httpCallback;
	}
	
	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			LogUtils.debug(HttpUtils.TAG, "get content, url: " + url + " send content: " + body);
			HttpPost httppost = new HttpPost(url);
			// A null body sends the POST with no entity; an empty string still sends an empty
			// entity.
			if (body != null) {
				// getBytes uses the platform default charset, which on Android is UTF-8.
				ByteArrayEntity bae = new ByteArrayEntity(body.getBytes());
				bae.setContentType("application/octet-stream");
				httppost.setEntity(bae);
			}
			client.getParams().setParameter("http.connection.timeout", 120000);
			client.getParams().setParameter("http.socket.timeout", 120000);
			HttpResponse resp = client.execute(httppost);
			int sc = resp.getStatusLine().getStatusCode();
			LogUtils.debug(HttpUtils.TAG, "response status: " + sc);
			if (sc == 200) {
				String result = EntityUtils.toString(resp.getEntity());
				LogUtils.info(HttpUtils.TAG, "result=" + result);
				callback.onSuccess(result);
			} else {
				callback.onFailure("!=200");
			}
		} catch (Exception e) {
			callback.onFailure(e.getMessage());
			Log.e(HttpUtils.TAG, e.getMessage(), e);
		} finally {
			client.getConnectionManager().shutdown();
	}}

}
