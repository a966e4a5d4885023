/*
 * Static HTTP layer shared by the app. A loopj async client serves callback-based calls and an
 * HttpClientManager sync client serves ResponseHandler-based ones; the static block configures
 * both once, with 10-second timeouts. Encrypted calls wrap JSON params as CODE plus encrypted
 * DATA, and signed GETs append common fields and an MD5 signature to a query string. postSignedMap
 * signs a sorted map, and postWithSign signs a JsonParams for the easyLoan base URL. Before some
 * posts, the sync manager's cookie store is copied into the async client, so those requests carry
 * its cookies.
 */
package com.bradenia.dafy.c2c.net;

import android.util.Log;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.HttpClientManager;
import com.a.a.http.JsonParams;
import com.a.a.http.ParamMap;
import com.a.a.http.ResponseHandler;
import com.google.gson.Gson;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.Utils;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpHelper {

	/**
	 * Milliseconds: 10 * 1000 = 10 s. The sync client uses it for connect and socket timeouts, and
	 * the async client for its timeout.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int SOCKET_TIMEOUT = 10 * 1000;
	private static com.loopj.android.http.AsyncHttpClient client;
	private static HttpClientManager syncClient;

	static {
		// Runs once when the class loads, and every method below relies on these clients. The
		// async client gets an SSL factory with the browser-compatible hostname verifier, and
		// circular redirects are allowed.
		client = new com.loopj.android.http.AsyncHttpClient();
		syncClient = HttpClientManager.getInstance();
		syncClient.setConnectionTimeout(CONNECT_TIMEOUT);
		syncClient.setSocketTimeout(SOCKET_TIMEOUT);
		syncClient.setCharset("UTF-8");

		client.setTimeout(CONNECT_TIMEOUT);
		SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
		socketFactory
				.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		client.setSSLSocketFactory(socketFactory);
		client.getHttpClient().getParams()
				.setParameter("http.protocol.allow-circular-redirects", true);

		// Built once from host and port at class load, so later changes to either are not picked
		// up. postWithSign copies this builder per call rather than appending to it.
		easyLoanUrl = new StringBuilder("http://").append(AppConstants.serverHost)
				.append(AppConstants.serverPort).append("/easyLoan");

	}
	private static Gson gson = new Gson();

	private static String TAG = "HttpClient";


	/**
	 * Same as sendTransactionWithCallback, with a new default ResponseHandler passed in.
	 */
	public static final void sendTransaction(String strStrans,
			TypedRecord typedRecord) {
		sendTransactionWithCallback(strStrans, typedRecord,
				new ResponseHandler());
	}


	/**
	 * Adds strPlatform to the record. useKey is false only for the beforeLogin and doLogin
	 * transactions and true for all others. strTransName must be present, because a null name
	 * throws at equals.
	 */
	public static final void sendTransactionWithCallback(String strStrans,
			TypedRecord typedRecord, ResponseHandler responseHandler) {
		typedRecord.putString("strPlatform", "Android");
		String strTransName = typedRecord.getString("strTransName");
		boolean useKey = !(strTransName.equals("beforeLogin") || strTransName
				.equals("doLogin")) ? true : false;
		syncClient.getCdo(strStrans, typedRecord, useKey, responseHandler);
	}

	private static final void sendAndroidTransaction(String strStrans,
			TypedRecord typedRecord, ResponseHandler responseHandler) {
		typedRecord.putString("strPlatform", "ANDROID");
		boolean useKey = true;
		if (strStrans.contains("")) {
			useKey = false;
		}
		syncClient.postCdo(strStrans, typedRecord, useKey, responseHandler);
	}

	/**
	 * Goes through the sync client with signing on. The AsyncHttpResponseHandler overload below
	 * goes to postEncoded instead.
	 */
	public static final void sendPost(ParamMap param, String mark,
			ResponseHandler responseHandler) {
		sendSigned(param, mark, true, responseHandler);
	}

	/** 以loopj回调发送的同一请求，交给postEncoded */
	public static final RequestHandle sendPost(ParamMap param, String mark,
			AsyncHttpResponseHandler responseHandler) {
		return postEncoded(param, mark, responseHandler);
	}

	/**
	 * Adds strPlatform to the caller's map before encoding, so that map is changed in place. The
	 * JSON is logged only when debugging is enabled. The encrypted CODE/DATA pair goes through the
	 * sync client to the SSO URL, and withSign is passed on.
	 */
	public static final void sendSigned(ParamMap param, String Pcode,
			boolean withSign, ResponseHandler responseHandler) {
		param.put("strPlatform", "ANDROID");
		if (AppConstants.debugEnabled) {
			Log.i("", gson.toJson(param));
		}
		ParamMap params = new ParamMap();
		params.put("CODE", Pcode);
		params.put("DATA", Base64DesCodec.encryptDefault(gson.toJson(param)));

		syncClient.post(AppConstants.baseInterfaceSsoUrl, params, withSign, responseHandler);
	}

	/**
	 * Forwards with a new ResponseHandler, passing withCurrUaKey as the withSign flag.
	 */
	public static final void sendSignedSync(ParamMap requestMap,
			String paramStrMapName, boolean withCurrUaKey) {
		sendJsonWithOptions(requestMap, paramStrMapName, withCurrUaKey,
				new ResponseHandler());
	}

	/**
	 * Same as sendJsonWithOptions with signing turned on.
	 */
	public static final void sendJson(ParamMap paramMap,
			String paramStrMapName, ResponseHandler responseHandler) {
		sendJsonWithOptions(paramMap, paramStrMapName, true, responseHandler);
	}

	public static final void sendJsonWithOptions(ParamMap paramMap,
			String paramStrMapName, boolean withSign, ResponseHandler responseHandler) {
		sendSigned(paramMap, paramStrMapName, withSign, responseHandler);
	}

	/**
	 * The async overload hands straight to postEncoded.
	 */
	public static final RequestHandle sendJson(ParamMap paramMap,
			String paramStrMapName, AsyncHttpResponseHandler responseHandler) {
		return postEncoded(paramMap, paramStrMapName, responseHandler);
	}

	/**
	 * Uses the same CODE/DATA encoding as sendSigned, but sends the pair as query parameters of a
	 * GET to path through the sync client.
	 */
	public static final void sendGetWithParams(String path,
			ParamMap requestMap, String paramName, boolean usekey,
			ResponseHandler responseHandler) {
		requestMap.put("strPlatform", "ANDROID");
		ParamMap params = new ParamMap();
		params.put("CODE", paramName);
		params.put("DATA", Base64DesCodec.encryptDefault(gson.toJson(requestMap)));
		String executeServer = path + "?" + params.toQueryString(true);
		syncClient.get(executeServer, usekey, responseHandler);
	}

	/**
	 * A plain pass-through to the async client that logs the URL. No cookies are copied here.
	 */
	public static RequestHandle get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		LogUtils.debug("GET", url);
		return client.get(url, params, responseHandler);
	}

	/**
	 * Copies the sync manager's cookie store into the async client only when the store's trimmed
	 * string form is longer than two characters.
	 */
	public static RequestHandle post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		LogUtils.debug("POST", url);
		CookieStore cookieStore = HttpClientManager.cookieStore;
		if (HttpClientManager.cookieStore != null
				&& HttpClientManager.cookieStore.toString().trim()
						.length() > 2) {
			client.setCookieStore(cookieStore);
		}
		return client.post(url, params, responseHandler);
	}

	/** 以请求码发送的加密请求，同postEncoded */
	public static RequestHandle post(ParamMap params, String code,
			AsyncHttpResponseHandler responseHandler) {
		return postEncoded(params, code, responseHandler);
	}

	/**
	 * Static and replaced on each postEncoded or postCodeOnly call.
	 */
	private static RequestParams requestParams;

	/**
	 * Code 030 differs in two ways: strPlatform is not added and cookies are not copied. For other
	 * codes, strPlatform is added to the caller's map, changing it in place. A null params map is
	 * encrypted as Gson's JSON text for null. The URL is always the SSO interface.
	 */
	public static final RequestHandle postEncoded(ParamMap params, String code,
			AsyncHttpResponseHandler callback) {
		String url = AppConstants.baseInterfaceSsoUrl;
		if (params != null) {
			if (!code.equals("030")) {
				params.put("strPlatform", "ANDROID");
			}
		}

		requestParams = new RequestParams();
		requestParams.put("CODE", code);
		requestParams.put("DATA", Base64DesCodec.encryptDefault(gson.toJson(params)));
		LogUtils.debug("POST", url);
		LogUtils.debug("params", params == null ? null : params.toJsonString());
		CookieStore cookieStore = HttpClientManager.cookieStore;
		if (HttpClientManager.cookieStore != null
				&& HttpClientManager.cookieStore.toString().trim()
						.length() > 2 && !code.equals("030")) {
			client.setCookieStore(cookieStore);
		}
		return client.post(url, requestParams, callback);
	}

	/**
	 * Posts to the alternate interface URL without adding strPlatform or copying cookies. params
	 * must be non-null, because toJsonString is called on it for logging.
	 */
	public static final RequestHandle postCodeOnly(ParamMap params, String code,
			AsyncHttpResponseHandler callback) {
		String url = AppConstants.baseInterfaceAltUrl;

		requestParams = new RequestParams();
		requestParams.put("CODE", code);
		requestParams.put("DATA", Base64DesCodec.encryptDefault(gson.toJson(params)));
		LogUtils.debug("POST", url);
		LogUtils.debug("CODE", code);
		LogUtils.debug("params", params.toJsonString());
		return client.post(url, requestParams, callback);
	}

	private static StringBuilder urlBuilder;
	private static ParamMap commonParams;

	/**
	 * The signature covers only paramMap1 plus the common fields, and paramMap2 is appended after
	 * it, unsigned. If paramMap1 is null, no common fields or signature are added at all. The last
	 * character of the joined query is dropped before it is attached to the base URL.
	 */
	public static final RequestHandle getWithSignature(ParamMap paramMap1,
			ParamMap paramMap2, String path, AsyncHttpResponseHandler callback) {
		urlBuilder = new StringBuilder();
		if (paramMap1 != null) {
			urlBuilder.append(paramMap1.toQueryString());
			urlBuilder.append(buildCommonParams().toQueryString());
			urlBuilder.append(buildSignature(urlBuilder));
		}
		if (paramMap2 != null) {
			urlBuilder.append(paramMap2.toQueryString());
		}
		String url = buildGetUrl(path)
				.append(Utils.removeLastChar(urlBuilder.toString())).toString();
		Log.i(TAG, "url" + url);
		LogUtils.debug("GET", url);
		return client.get(url, callback);
	}

	/**
	 * A signed GET with no unsigned part.
	 */
	public static final RequestHandle getSigned(ParamMap paramMap, String path,
			AsyncHttpResponseHandler callback) {
		return getWithSignature(paramMap, null, path, callback);
	}

	private static StringBuffer buildGetUrl(String api) {
		StringBuffer urlBuffer = new StringBuffer(AppConstants.lifeApiBaseUrl)
				.append(api).append("?");
		return urlBuffer;
	}

	private static StringBuilder easyLoanUrl;


	/**
	 * Hashes the buffer minus its last character. The result ends in '&' so the next part can
	 * follow directly.
	 */
	private static String buildSignature(StringBuilder signBuffer) {
		LogUtils.debug("" + signBuffer.toString());
		StringBuilder signatureBuffer = new StringBuilder();
		signatureBuffer.append("signature=");
		signatureBuffer.append(Md5Util.md5(Utils.removeLastChar(signBuffer
				.toString()))).append("&");
		return signatureBuffer.toString();
	}

	/**
	 * Each call stores a new millisecond timestamp in a static field that the next call replaces.
	 */
	private static ParamMap buildCommonParams() {
		commonParams = new ParamMap();
		commonParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
		commonParams.put("channelType", "8001");
		commonParams.put("entranceID", "9001");
		commonParams.put("version", C2cApp.versionName);
		return commonParams;
	}


	/**
	 * The URL is a copy of easyLoanUrl followed by api. The sign is the lowercased MD5 of the
	 * map's query string and is put into the same map, so it is posted along with the other
	 * fields. A null map is posted without a signature.
	 */
	public static final RequestHandle postWithSign(JsonParams requestMap,
			String api, AsyncHttpResponseHandler responseHandler) {
		String url = new StringBuilder(easyLoanUrl).append(api).toString();
		LogUtils.debug("POST", url);
		if (requestMap != null) {
			requestMap.put("sign", Md5Util.md5(requestMap.toQueryString() + ""
					+ "").toLowerCase(Locale.CHINA));
			LogUtils.debug("", requestMap.toJsonString());
		}
		return client.post(url, requestMap, responseHandler);

	}

	/**
	 * Uses the same sorted-map signing as ApiRequester.sendSignedPost, with three differences:
	 * secret_key comes from C2cApp.getVerificationCode, no system_code is added, and the cookie
	 * check measures length without trimming. The caller's map is changed in place.
	 */
	public static final RequestHandle postSignedMap(Map<String, String> params,
			String api, AsyncHttpResponseHandler callback) {
		params.put("secret_key", C2cApp.getVerificationCode());
		// the empty entry only takes part in the signed string
		params.put("","");
		String sign = Md5Util.md5(Utils.removeLastChar(joinParams(new TreeMap<String, Object>(params))).toLowerCase(Locale.CHINA));
		params.remove("");
		params.put("sign", sign);
		RequestParams ap = new RequestParams(params);
		String url = new StringBuilder(AppConstants.baseUrl).append(api).toString();
		LogUtils.debug("POST", url);
		LogUtils.log("" + params.keySet());

		CookieStore cookieStore = HttpClientManager.cookieStore;
		if (HttpClientManager.cookieStore != null
				&& HttpClientManager.cookieStore.toString().length() > 2) {
			client.setCookieStore(cookieStore);
		}
		return client.post(url, ap, callback);
	}

	/**
	 * Writes key=value& for each entry in iteration order, so a TreeMap gives sorted keys. The
	 * trailing '&' is left for callers to strip, and a null map returns null.
	 */
	private static String joinParams(Map<String, Object> params) {
		if (params != null) {
			StringBuilder paramBuffer = new StringBuilder();
			for (String key : params.keySet()) {
				paramBuffer.append(key).append("=").append(params.get(key))
						.append("&");
			}
			return paramBuffer.toString();
		} else
			return null;
	}
}
