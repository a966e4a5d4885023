/*
 * Runnable that sends a string body by HTTP POST and reports to a HttpUtils.ResponseCallback on
 * whichever thread runs it. Status 200 passes the response body to onSuccess. Any other status or
 * any exception goes to onFailure, and the client's connections are shut down in every case.
 */
package com.android.clientengine.util;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * This task posts content, with no parameters, to a URL.
 */
class PostContentTask implements Runnable {
	private final String url;
	private final String content;
	private final HttpUtils.ResponseCallback callback;

	PostContentTask(String url, String content,
			HttpUtils.ResponseCallback callback) {
		this.url = url;
		this.content = content;
		this.callback = callback;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			LogUtil.debug(HttpUtils.TAG, "send content, url: " + url
					+ " send content: " + content);
			HttpPost request = new HttpPost(url);

			// A null content sends the POST with no body; otherwise the string is encoded with the
			// platform default charset.
			if (content != null) {
				ByteArrayEntity bae = new ByteArrayEntity(content.getBytes());
				bae.setContentType("application/octet-stream");
				request.setEntity(bae);
			}

			httpClient = new DefaultHttpClient();
			// Both the connection and socket timeouts are 120000 ms, two minutes each.
			httpClient.getParams().setParameter(
					"http.connection.timeout", 120000);
			httpClient.getParams().setParameter("http.socket.timeout", 120000);
			HttpResponse response = httpClient.execute(request);
			int result = response.getStatusLine().getStatusCode();
			LogUtil.debug(HttpUtils.TAG, "url: " + url + "status code: " + result);
			if (result == 200) {
				LogUtil.debug(HttpUtils.TAG, "***result == 200***");
				// This local shadows the field, so the callback gets the response body, not the
				// content that was sent.
				String content = EntityUtils.toString(response.getEntity());
				callback.onSuccess(content);
			} else {
				callback.onFailure("!=200");
			}
		} catch (Exception e) {
			callback.onFailure(e.getMessage());
			Log.e(HttpUtils.TAG, e.getMessage(), e);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
