package com.android.clientengine.util;

import android.os.Handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

	static final String TAG = HttpUtils.class.getSimpleName();
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue(), new ThreadPoolExecutor.DiscardOldestPolicy());

	public interface ResponseCallback {

		public void onSuccess(String message);

		public void onFailure(String message);
	}

	/**
	 * 异步的Post请求，结果通过 Handler 回调。
	 * 
	 * @param url
	 *            地址
	 * @param body
	 *            实体内容
	 * @param session
	 *            JSESSIONID
	 * @param callback
	 *            回调函数
	 */
	public static boolean postWithSession(String url, String body, String session, ResponseCallback callback) {
		if (callback == null) {
			return false;
		}
		Handler handler = new PostResultHandler(callback);
		PostRequestTask task = new PostRequestTask(url, session, body, handler);
		executor.execute(task);
		return true;
	}

	/**
	 * 异步的POST请求，回调在后台线程执行
	 * 
	 * @param url
	 *            地址
	 * @param body
	 *            实体内容
	 * @param callback
	 *            回调函数
	 */
	public static boolean postBody(String url, String body, ResponseCallback callback) {
		if (callback == null) {
			return false;
		}
		PostBodyTask task = new PostBodyTask(url, body, callback);
		executor.execute(task);
		return true;
	}

	/**
	 * 异步的POST请求，成功时先回调 cookie 值
	 * 
	 * @param url
	 *            地址
	 * @param body
	 *            实体内容
	 * @param callback
	 *            回调函数
	 */
	public static boolean postForCookie(String url, String body, ResponseCallback callback) {
		if ((url == null) || (callback == null)) {
			return false;
		}
		Handler handler = new GetResultHandler(callback);
		CookieFetchTask task = new CookieFetchTask(url, body, callback, handler);
		executor.execute(task);
		return true;
	}

	/**
	 * 异步请求.
	 * 
	 * @param url
	 *            地址
	 * @param body
	 *            实体内容
	 * @param callback
	 *            回掉函数
	 */
	public static boolean getRequest(String url, String body, ResponseCallback callback) {
		if ((url == null) || (callback == null)) {
			return false;
		}
		PostContentTask task = new PostContentTask(url, body, callback);
		executor.execute(task);
		return true;
	}

	/**
	 * 获取远程资源文件的大小。
	 * 
	 * @param url
	 *            地址
	 * @return 请求失败时返回 0
	 */
	public static long getContentLength(String url) {
		HttpURLConnection conn = null;
		try {
			URL uploadUrl = new URL(url);
			conn = (HttpURLConnection) uploadUrl.openConnection();
			conn.setAllowUserInteraction(true);
			conn.connect();
			String length = conn.getHeaderField("Content-Length");
			return length == null ? 0 : Long.parseLong(length);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return 0;
	}

	/**
	 * 带参数表的异步请求。
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            参数
	 * @param callback
	 *            回调函数
	 */
	public static boolean postForm(String url, Map<String, Object> params, ResponseCallback callback) {
		if (callback == null) {
			return false;
		}
		PostParamsTask task = new PostParamsTask(url, params, callback);
		executor.execute(task);
		return true;
	}

	/**
	 * 异步请求，params 不会被发送。
	 * 
	 * @param url
	 *            地址
	 * @param callback
	 *            回调函数
	 */
	public static boolean getWithParams(String url, Map<String, Object> params, ResponseCallback callback) {
		if (callback == null) {
			return false;
		}
		HttpGetTask task = new HttpGetTask(url, callback);
		executor.execute(task);
		return true;
	}
}
