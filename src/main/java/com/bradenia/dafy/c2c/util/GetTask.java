/*
 * Performs one HTTP GET and reports to an HttpCallback on whichever thread runs it. A 200 response
 * delivers the body text through onSuccess; any other status, or any exception, goes to onFailure
 * instead.
 */
package com.bradenia.dafy.c2c.util;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class GetTask implements Runnable {

	private final String url;
	
	private final HttpUtils.HttpCallback callback;
	
	GetTask(final String localUrl, final HttpUtils.HttpCallback httpCallback) {
		url = localUrl;
		callback = httpCallback;
	}
	
	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(url);
			// Both timeouts are 120000 ms: up to two minutes to connect and two minutes per read
			// wait.
			client.getParams().setParameter("http.connection.timeout", 120000);
			client.getParams().setParameter("http.socket.timeout", 120000);
			HttpResponse resp = client.execute(request);

			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(resp.getEntity());
				callback.onSuccess(result);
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
