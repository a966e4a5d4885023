/*
 * Posts a map as a UTF-8 URL-encoded form and reports through an HttpCallback, with the same 200,
 * non-200 and exception split as the other post tasks. Unlike them, it attaches the static cookie
 * store held by HttpClientManager when one exists. Requests therefore share cookies through that
 * store instead of starting with an empty one.
 */
package com.bradenia.dafy.c2c.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.a.a.http.HttpClientManager;

class PostFormTask implements Runnable {

	private final String url;

	private final Map params;

	private final HttpUtils.HttpCallback callback;

	PostFormTask(final String localUrl, final Map localParams,
			final HttpUtils.HttpCallback httpCallback) {
		url = localUrl;
		params = localParams;
		callback = httpCallback;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			// Each key must be a String or the cast throws, which ends in onFailure. Values go
			// through String.valueOf, so a null value is sent as the text "null", and the value 2
			// under "page" is encoded as page=2.
			for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
				Entry element = (Entry) iter.next();
				String strKey = (String) element.getKey();
				String strValue = String.valueOf(element.getValue());
				formParams.add(new BasicNameValuePair(strKey, strValue));
			}
			Log.i("qparams", "qparams" + formParams.toString());
			HttpEntity entity = new UrlEncodedFormEntity(formParams, "UTF-8");
			httpPost.setEntity(entity);

			client.getParams().setParameter("http.connection.timeout", 120000);
			client.getParams().setParameter("http.socket.timeout", 120000);
			CookieStore cookieStore = HttpClientManager.cookieStore;
			// When the store is null, the client keeps its own fresh, empty store.
			if (HttpClientManager.cookieStore != null) {
				LogUtils.info(HttpUtils.TAG, "" + HttpClientManager.cookieStore);
				client.setCookieStore(cookieStore);
			}
			HttpResponse resp = client.execute(httpPost);
			int sc = resp.getStatusLine().getStatusCode();
			if (sc == 200) {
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
	}}

}
