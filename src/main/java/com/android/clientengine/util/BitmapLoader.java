/*
 * Fetches an image with an HTTP GET and decodes it into a Bitmap, either directly or on a new
 * thread through BitmapTask, which passes the result to a Handler.
 */
package com.android.clientengine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader {

	/**
	 * 在新线程中加载图片，结果通过 handler 发送
	 * 
	 * @param handler
	 *            返回handler
	 * @param path
	 *            图片地址
	 * @param what
	 *            消息的 what
	 */
	public static void loadBitmapAsync(Handler handler, String path, int what) {
		BitmapTask task = new BitmapTask(what, path, handler);
		// Each call starts a new thread; no pool is used.
		Thread mThread = new Thread(task);
		mThread.start();
	}

	/**
	 * 加载图片
	 * 
	 * @param path
	 *            图片地址
	 * @return 加载失败时返回 null
	 */
	public static Bitmap downloadBitmap(String path) {
		HttpURLConnection conn = null;
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			// A null or empty path, a status other than 200 or any exception all give null; the
			// connect timeout is 5000 ms.
			if (!TextUtils.isEmpty(path)) {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				conn.setDefaultUseCaches(false);
				conn.setUseCaches(false);
				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
					bitmap = null;
					if (is != null) {
						bitmap = BitmapFactory.decodeStream(is);
					}
					is.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The connection is disconnected even after a failure, once the stream is closed.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;

	}

}
