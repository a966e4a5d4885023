/*
 * Runnable that sends a map by HTTP POST as a UTF-8 URL-encoded form, reusing the shared
 * HttpRequester cookie store when one exists. It reports to a HttpUtils.ResponseCallback: the body
 * on status 200, "!=200" for other statuses, or the exception message. Connections are shut down
 * in every case.
 */
package com.android.clientengine.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import com.a.a.http.HttpRequester;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * This task posts parameters to a URL.
 */
class PostParamsTask implements Runnable {
	private final String url;
	private final Map params;
	private final HttpUtils.ResponseCallback callback;

	PostParamsTask(String url, Map params,
			HttpUtils.ResponseCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			HttpPost request = new HttpPost(url);
			// {关键代码，用于post请求封装key-value参数
			List<NameValuePair> qparams = new ArrayList<NameValuePair>();
			Set<Entry> set = params.entrySet();
			for (Entry e : set) {
				// Keys must be Strings, or the cast throws and the whole request fails through
				// onFailure. Values go through String.valueOf, so 5 is sent as "5" and a null
				// value as the text "null".
				String key = (String) e.getKey();
				String value = String.valueOf(e.getValue());
				qparams.add(new BasicNameValuePair(key, value));
			}
			Log.i("qparams", "qparams" + qparams.toString());
			request.setEntity(new UrlEncodedFormEntity(qparams, HTTP.UTF_8));
			// }封装结束

			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					"http.connection.timeout", 120000);
			httpClient.getParams().setParameter("http.socket.timeout", 120000);

			// 设置请求使用的cookie
			CookieStore cookies = HttpRequester.cookies;
			// Setting the shared store makes this request send its cookies, and cookies from the
			// response are added to that same store for later requests. With no shared store, the
			// client uses its own empty one.
			if (HttpRequester.cookies != null) {
				LogUtil.info(HttpUtils.TAG, "设置请求cookie");
				httpClient.setCookieStore(cookies);
			}

			HttpResponse response = httpClient.execute(request);
			int result = response.getStatusLine().getStatusCode();
			if (result == 200) {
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
