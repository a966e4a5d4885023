package com.android.clientengine.util;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class HttpGetTask implements Runnable {

	private final String url;
	private final HttpUtils.ResponseCallback callback;

	HttpGetTask(String url, HttpUtils.ResponseCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpClient httpClient = null;
		try {
			LogUtil.debug(HttpUtils.TAG, "get, url: " + url);
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(120000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(120000));
			HttpResponse response = httpClient.execute(new HttpGet(url));
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				this.callback.onSuccess(EntityUtils.toString(response.getEntity()));
			} else {
				this.callback.onFailure("!=200");
			}
		} catch (Exception e) {
			this.callback.onFailure(e.getMessage());
			Log.e(HttpUtils.TAG, e.getMessage(), e);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
