/*
 * POSTs an optional body as application/octet-stream with two-minute timeouts and calls the
 * callback directly on the running thread. It passes the response body on status 200, "!=200" for
 * other statuses, or the exception message on failure. The URL, body, status and result are
 * logged.
 */
package com.android.clientengine.util;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class PostBodyTask implements Runnable {

	private final String url;
	private final String body;
	private final HttpUtils.ResponseCallback callback;

	PostBodyTask(String url, String body, HttpUtils.ResponseCallback callback) {
		this.url = url;
		this.body = body;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			LogUtil.debug(HttpUtils.TAG, "get content, url: " + url
					+ " send content: " + body);

			HttpPost httpPost = new HttpPost(url);
			// A null body sends a POST with no entity.
			if (body != null) {
				ByteArrayEntity postEntity = new ByteArrayEntity(body.getBytes());
				postEntity.setContentType("application/octet-stream");
				httpPost.setEntity(postEntity);
			}
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(120000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(120000));
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			LogUtil.debug(HttpUtils.TAG, "response status: " + code);
			if (code == 200) {
				String res = EntityUtils.toString(response.getEntity());
				LogUtil.info(HttpUtils.TAG, "result=" + res);
				// If onSuccess throws, the catch below calls onFailure, so both callbacks can run
				// for one request.
				this.callback.onSuccess(res);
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
