/*
 * Sends form POSTs built from a string map in which the ACCESS_NETWORK entry holds the target URL
 * and every other entry becomes a form field. Each post method rejects an empty map or a missing
 * URL, logs a GET-style rendering of the request, builds a GBK-encoded form body and executes it
 * on a newly built client. The methods differ in HTTPS setup: createHttpClient and postWithBks
 * wrap an empty keystore in TlsSocketFactory, while postTrustAllHosts uses the stock socket
 * factory. postTrustAllHosts and postWithBks also change the process-wide HttpsURLConnection
 * hostname verifier.
 */
package com.welmebex.mp.lib.util;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {
	/**
	 * The log tag is the fully qualified class name in upper case.
	 */
	private static final String TAG = HttpUtil.class.getName().toUpperCase();

	/**
	 * POST访问网络参数
	 */
	public static HttpResponse post(Map<String, String> params)
			throws Exception {
		return postForm(params);
	}

	/**
	 * 表单形式提交
	 */
	@SuppressWarnings("deprecation")
	private static HttpResponse postForm(Map<String, String> params)
			throws Exception {
		// The emptiness check runs before the URL lookup, so a map holding only ACCESS_NETWORK
		// passes and posts an empty form.
		if (params == null || params.size() == 0) {
			throw new Exception("请求参数集合不可为空");
		}
		String url = getAccessUrl(params);
		if (url == null || "".equals(url)) {
			throw new Exception("访问网址不可为空！");
		}
		// buildGetUrl repeats the emptiness check and URL lookup just for logging.
		logMessage(buildGetUrl(params));
		HttpClient httpClient = createHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(buildFormEntity(params));
		return httpClient.execute(httpPost);
	}

	/**
	 * 动态创建HTTP客户端
	 */
	public static HttpClient createHttpClient() {
		HttpClient httpClient = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null arguments gives an empty keystore of the platform default type.
			trustStore.load(null, null);
			SSLSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// The gbk content charset matches the GBK form entity built in buildFormEntity.
			HttpProtocolParams.setContentCharset(params, "gbk");
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			httpClient = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any setup failure falls back to a default client, so callers still get a client, but
			// without the custom HTTPS scheme or the gbk charset.
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	/**
	 * 以POST方式提交表单，并设置默认主机名校验器
	 */
	public static HttpResponse postTrustAllHosts(Map<String, String> params)
			throws Exception {
		if (params == null || params.size() == 0) {
			throw new Exception("请求参数集合不可为空");
		}
		String url = getAccessUrl(params);
		if (url == null || "".equals(url)) {
			throw new Exception("访问网址不可为空！");
		}
		logMessage(buildGetUrl(params));
		X509HostnameVerifier v = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		SSLSocketFactory ssl = SSLSocketFactory.getSocketFactory();
		ssl.setHostnameVerifier(v);
		schemeRegistry.register(new Scheme("https", ssl, 443));
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		DefaultHttpClient client = new DefaultHttpClient();
		SingleClientConnManager mgr = new SingleClientConnManager(client
				.getParams(), schemeRegistry);
		new DefaultHttpClient(mgr, client
				.getParams());
		// This sets the default hostname verifier for every HttpsURLConnection in the process, not
		// just this request.
		HttpsURLConnection.setDefaultHostnameVerifier(v);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(buildFormEntity(params));
		// 请求由默认客户端发送
		return client.execute(httpPost);
	}

	private static void logMessage(String message) {
		Logger.write(TAG, message);
	}

	
	/**
	 * 使用BKS类型密钥库提交
	 */
	public static HttpResponse postWithBks(Map<String, String> params)
			throws Exception {
		if (params == null || params.size() == 0) {
			throw new Exception("请求参数集合不可为空");
		}
		String url = getAccessUrl(params);
		if (url == null || "".equals(url)) {
			throw new Exception("访问网址不可为空！");
		}
		X509HostnameVerifier v = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// If the platform lacks the BKS type, getInstance throws to the caller; createHttpClient
		// falls back instead.
		KeyStore trustStore = KeyStore.getInstance("BKS");
		trustStore.load(null, null);
		TlsSocketFactory ssl = new TlsSocketFactory(trustStore);
		ssl.setHostnameVerifier(v);
		schemeRegistry.register(new Scheme("https", ssl, 443));
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		DefaultHttpClient client = new DefaultHttpClient();
		SingleClientConnManager mgr = new SingleClientConnManager(client
				.getParams(), schemeRegistry);
		// The request then goes through the single-connection manager and the registry above.
		client = new DefaultHttpClient(mgr, client
				.getParams());
		HttpsURLConnection.setDefaultHostnameVerifier(v);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(buildFormEntity(params));
		logMessage("请求方式GET:" + buildGetUrl(params));
		return client.execute(httpPost);
	}

	/**
	 * 检查参数集合
	 */
	public static String checkParamsAndUrl(Map<String, String> params)
			throws Exception {
		if (params == null || params.size() == 0) {
			throw new Exception("请求数据集合为空");
		}
		// The lookup result is discarded and null is always returned, so a missing ACCESS_NETWORK
		// entry goes unreported here.
		getAccessUrl(params);
		return null;
	}

	/**
	 * 构造GET方式的访问地址
	 */
	public static String buildGetUrl(Map<String, String> params)
			throws Exception {
		if (params == null || params.size() == 0) {
			throw new Exception("请求数据集合为空");
		}
		String accessUrl = getAccessUrl(params);
		StringBuffer url = new StringBuffer();
		// Keys and values are appended raw, without URL encoding, in map iteration order; for a
		// URL u with a=1 then b=2, the result is u?a=1&b=2.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if ("ACCESS_NETWORK".equals(entry.getKey())) {
				continue;
			}
			url.append(entry.getKey()).append("=").append(entry.getValue())
					.append("&");
		}
		// This drops the trailing ampersand; with no fields the result ends in a bare question
		// mark.
		if (url.length() > 0) {
			url.deleteCharAt(url.length() - 1);
		}
		return accessUrl + "?" + url.toString();
	}

	/**
	 * 构造表单集合
	 */
	private static UrlEncodedFormEntity buildFormEntity(
			Map<String, String> params) throws Exception {
		if (params == null || params.size() == 0) {
			throw new Exception("请求数据集合为空");
		}
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if ("ACCESS_NETWORK".equals(entry.getKey())) {
				continue;
			}
			formparams.add(new BasicNameValuePair(entry.getKey(), entry
					.getValue()));
		}
		return new UrlEncodedFormEntity(formparams, "GBK");
	}

	/**
	 * 获得请求URL
	 */
	private static String getAccessUrl(Map<String, String> params) {
		// A linear scan returns an empty string when the key is absent, so the callers' empty
		// check is what catches a missing URL.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if ("ACCESS_NETWORK".equals(entry.getKey())) {
				return entry.getValue();
			}
		}
		return "";
	}
}
