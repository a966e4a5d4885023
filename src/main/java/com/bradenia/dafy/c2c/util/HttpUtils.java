package com.bradenia.dafy.c2c.util;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Plain HTTP requests of the life screens, run on a pool; the callback runs on the pool thread.
 */
public class HttpUtils {

	static final String TAG = HttpUtils.class.getSimpleName();
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());

	public interface HttpCallback {

		public void onSuccess(String message);

		public void onFailure(String message);
	}

	/**
	 * 带参数表的异步POST请求（表单，带登录cookie）。
	 */
	public static boolean post(String url, Map params, HttpCallback callback) {
		if (callback == null) {
			return false;
		}
		executor.execute(new PostFormTask(url, params, callback));
		return true;
	}

	/**
	 * 带参数表的异步POST请求，同post。
	 */
	public static boolean sendRequest(String url, Map params, HttpCallback callback) {
		return post(url, params, callback);
	}

	/**
	 * 异步GET请求，params 不会被发送。
	 */
	public static boolean request(String url, Map params, HttpCallback callback) {
		if (callback == null) {
			return false;
		}
		executor.execute(new GetTask(url, callback));
		return true;
	}
}
