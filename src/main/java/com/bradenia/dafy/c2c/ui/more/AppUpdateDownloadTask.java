/*
 * Downloads the update package on a background thread into the file the activity picks for the
 * URL, and reports through the activity's handler. It sends what 0 after each chunk, 1 on
 * completion, and 3 on a non-200 response or an I/O error. The running byte count lives in the
 * activity's downloadedSize field, so the handler side can read progress when it receives message
 * 0.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 新版本下载任务类
 */
class AppUpdateDownloadTask implements Runnable {
	final AboutActivity activity;
	private final String url;

	AppUpdateDownloadTask(AboutActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// Reset first so that a repeated download counts from zero.
			activity.downloadedSize = 0;
			URL address = new URL(url);
			connection = (HttpURLConnection) address
					.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(5000);
			if (connection.getResponseCode() == 200) {
				inputStream = connection.getInputStream();
				if (inputStream != null) {
					activity.apkFile = activity.getApkFile(url);
					fileOutputStream = new FileOutputStream(
							activity.apkFile);
					int len;
					byte[] buffer = new byte[1024];
					// Reads up to 1024 bytes per pass: a 3000-byte body arrives as 1024, 1024 and
					// 952 bytes, which gives three progress messages.
					while ((len = inputStream.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, len);
						activity.downloadedSize += len;
						Message msg = activity.handler.obtainMessage();
						// 0：下载进度更新
						msg.what = 0;
						activity.handler.sendMessage(msg);
					}
					fileOutputStream.flush();
					fileOutputStream.close();
				}
				inputStream.close();

				System.out.println("已经下载完成");
				Message msg = activity.handler.obtainMessage();
				// 1：下载完成
				msg.what = 1;
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessage(3);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(3);
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
