package com.welmebex.mp.lib.util;

import android.content.Context;

import com.welmebex.mp.lib.request.RequestData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

import java.util.HashMap;

/**
 * Sends a screen's request and parses the reply with the request's parser.
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.getNetworkType(context) != 0;
	}

	/**
	 * Posts rd.params to rd.url and returns what rd.callback parses from the reply, or null when
	 * the gateway does not answer 200.
	 */
	public static Object sendRequest(RequestData rd, boolean forceRefresh) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>(rd.params);
		params.put("ACCESS_NETWORK", rd.url);
		HttpResponse response = HttpUtil.post(params);
		if (response == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			return null;
		}
		HttpEntity entity = response.getEntity();
		return rd.callback.parse(entity.getContent(), EntityUtils.getContentCharSet(entity));
	}
}
