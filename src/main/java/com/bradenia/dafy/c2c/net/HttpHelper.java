package com.bradenia.dafy.c2c.net;

import android.util.Log;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.HttpClientManager;
import com.a.a.http.JsonParams;
import com.a.a.http.ParamMap;
import com.a.a.http.ResponseHandler;
import com.google.a.k;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.LogUtils2;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.Utils;
import com.loopj.android.a.aa;
import com.loopj.android.a.ab;
import com.loopj.android.a.f;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpHelper {

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int SOCKET_TIMEOUT = 10 * 1000;
	private static com.loopj.android.a.a_2 client;
	private static HttpClientManager syncClient;

	static {
		client = new com.loopj.android.a.a_2();
		syncClient = HttpClientManager.getInstance();
		syncClient.setConnectionTimeout(CONNECT_TIMEOUT);
		syncClient.setSocketTimeout(SOCKET_TIMEOUT);
		syncClient.setCharset("UTF-8");

		client.b(CONNECT_TIMEOUT);
		SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
		socketFactory
				.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		client.a(socketFactory);
		client.a().getParams()
				.setParameter("http.protocol.allow-circular-redirects", true);

		easyLoanUrl = new StringBuilder("http://").append(AppConstants.serverHost)
				.append(AppConstants.serverPort).append("/easyLoan");

	}
	private static k gson = new k();

	private static String TAG = "HttpClient";


	public static final void sendTransaction(String strStrans,
			TypedRecord typedRecord) {
		sendTransactionWithCallback(strStrans, typedRecord,
				new ResponseHandler());
	}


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

	public static final void sendPost(ParamMap param, String mark,
			ResponseHandler responseHandler) {
		sendSigned(param, mark, true, responseHandler);
	}

	public static final void sendSigned(ParamMap param, String Pcode,
			boolean withSign, ResponseHandler responseHandler) {
		param.put("strPlatform", "ANDROID");
		Log.i("", gson.b(param));
		ParamMap params = new ParamMap();
		params.put("CODE", Pcode);
		params.put("DATA", Base64DesCodec.encryptDefault(gson.b(param)));

		syncClient.post(AppConstants.baseInterfaceSsoUrl, params, withSign, responseHandler);
	}

	public static final void sendSignedSync(ParamMap requestMap,
			String paramStrMapName, boolean withCurrUaKey) {
		sendJsonWithOptions(requestMap, paramStrMapName, withCurrUaKey,
				new ResponseHandler());
	}

	public static final void sendJson(ParamMap paramMap,
			String paramStrMapName, ResponseHandler responseHandler) {
		sendJsonWithOptions(paramMap, paramStrMapName, true, responseHandler);
	}

	public static final void sendJsonWithOptions(ParamMap paramMap,
			String paramStrMapName, boolean withSign, ResponseHandler responseHandler) {
		sendJsonWithOptions(paramMap, paramStrMapName, withSign, responseHandler);
	}

	public static final void sendGetWithParams(String path,
			ParamMap requestMap, String paramName, boolean usekey,
			ResponseHandler responseHandler) {
		requestMap.put("strPlatform", "ANDROID");
		ParamMap params = new ParamMap();
		params.put("CODE", paramName);
		params.put("DATA", Base64DesCodec.encryptDefault(gson.b(requestMap)));
		String executeServer = path + "?" + params.toQueryString(true);
		syncClient.get(executeServer, usekey, responseHandler);
	}

	public static aa get(String url, ab params,
			f responseHandler) {
		LogUtils2.debug("GET", url);
		return client.b(url, params, responseHandler);
	}

	public static aa post(String url, ab params,
			f responseHandler) {
		LogUtils2.debug("POST", url);
		CookieStore cookieStore = HttpClientManager.cookieStore;
		if (HttpClientManager.cookieStore != null
				&& HttpClientManager.cookieStore.toString().trim()
						.length() > 2) {
			client.a(cookieStore);
		}
		return client.c(url, params, responseHandler);
	}

	private static ab requestParams;

	public static final aa postEncoded(ParamMap params, String code,
			f callback) {
		String url = AppConstants.baseInterfaceSsoUrl;
		if (params != null) {
			if (!code.equals("030")) {
				params.put("strPlatform", "ANDROID");
			}
		}

		requestParams = new ab();
		requestParams.a("CODE", code);
		requestParams.a("DATA", Base64DesCodec.encryptDefault(gson.b(params)));
		LogUtils2.debug("POST", url);
		LogUtils2.debug("params", params.toJsonString());
		CookieStore cookieStore = HttpClientManager.cookieStore;
		if (HttpClientManager.cookieStore != null
				&& HttpClientManager.cookieStore.toString().trim()
						.length() > 2 && !code.equals("030")) {
			client.a(cookieStore);
		}
		return client.c(url, requestParams, callback);
	}

	public static final aa postCodeOnly(ParamMap params, String code,
			f callback) {
		String url = AppConstants.baseInterfaceAltUrl;

		requestParams = new ab();
		requestParams.a("CODE", code);
		requestParams.a("DATA", Base64DesCodec.encryptDefault(gson.b(params)));
		LogUtils2.debug("POST", url);
		LogUtils2.debug("CODE", code);
		LogUtils2.debug("params", params.toJsonString());
		return client.c(url, requestParams, callback);
	}

	private static StringBuilder urlBuilder;
	private static ParamMap commonParams;

	public static final aa getWithSignature(ParamMap paramMap1,
			ParamMap paramMap2, String path, f callback) {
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
		LogUtils2.debug("GET", url);
		return client.b(url, callback);
	}

	public static final aa getSigned(ParamMap paramMap, String path,
			f callback) {
		return getWithSignature(paramMap, null, path, callback);
	}

	private static StringBuffer buildGetUrl(String api) {
		StringBuffer urlBuffer = new StringBuffer(AppConstants.lifeApiBaseUrl)
				.append(api).append("?");
		return urlBuffer;
	}

	private static StringBuilder easyLoanUrl;


	private static String buildSignature(StringBuilder signBuffer) {
		LogUtils2.debug("" + signBuffer.toString());
		StringBuilder signatureBuffer = new StringBuilder();
		signatureBuffer.append("signature=");
		signatureBuffer.append(Md5Util.md5(Utils.removeLastChar(signBuffer
				.toString()))).append("&");
		return signatureBuffer.toString();
	}

	private static ParamMap buildCommonParams() {
		commonParams = new ParamMap();
		commonParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
		commonParams.put("channelType", "8001");
		commonParams.put("entranceID", "9001");
		commonParams.put("version", C2cApp.versionName);
		return commonParams;
	}


	public static final aa postWithSign(JsonParams requestMap,
			String api, f responseHandler) {
		String url = new StringBuilder(easyLoanUrl).append(api).toString();
		LogUtils2.debug("POST", url);
		if (requestMap != null) {
			requestMap.a("sign", Md5Util.md5(requestMap.toQueryString() + ""
					+ "").toLowerCase(Locale.CHINA));
			LogUtils2.debug("", requestMap.toJsonString());
		}
		return client.c(url, requestMap, responseHandler);

	}

	public static final aa postSignedMap(Map<String, String> params,
			String api, f callback) {
		params.put("secret_key", C2cApp.getVerificationCode());
		// the empty entry only takes part in the signed string
		params.put("","");
		String sign = Md5Util.md5(Utils.removeLastChar(joinParams(new TreeMap<String, Object>(params))).toLowerCase(Locale.CHINA));
		params.remove("");
		params.put("sign", sign);
		ab ap = new ab(params);
		String url = new StringBuilder(AppConstants.baseUrl).append(api).toString();
		LogUtils2.debug("POST", url);
		LogUtils2.log("" + params.keySet());

		CookieStore cookieStore = HttpClientManager.cookieStore;
		if (HttpClientManager.cookieStore != null
				&& HttpClientManager.cookieStore.toString().length() > 2) {
			client.a(cookieStore);
		}
		return client.c(url, ap, callback);
	}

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
