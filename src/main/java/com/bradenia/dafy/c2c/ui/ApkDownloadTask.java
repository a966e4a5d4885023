/*
 * Downloads an APK over HTTP GET on a worker thread into the file that UpDateActivity picks, and
 * reports back through the activity's updateHandler. Each chunk it writes adds its byte count to
 * activity.pendingRetries and posts message 0, so the handler can compare that count with
 * activity.fileSize. A finished transfer posts 1, while a non-200 reply or an IOException posts 4.
 * The fields apkFile and pendingRetries are shared with the handler on the main thread. The
 * finally block closes the streams and disconnects on every exit path.
 */
package com.bradenia.dafy.c2c.ui;

import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask implements Runnable {
	final UpDateActivity activity;
	private final String downloadUrl;
	ApkDownloadTask(UpDateActivity activity,String downloadUrl){
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void run() {
		URL url = null;
		HttpURLConnection httpUrl = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		BufferedOutputStream output = null;
		try {

			// The counter is zeroed before the transfer starts, because DownloadProgressHandler
			// treats it as the running byte total for this download.
			activity.pendingRetries = 0;
			url = new URL(downloadUrl);
			httpUrl = (HttpURLConnection) url
					.openConnection();
			httpUrl.setRequestMethod("GET");
			httpUrl.setConnectTimeout(5000); // 设置连接超时时间
			httpUrl.setDefaultUseCaches(false);// 不使用缓存
			httpUrl.setUseCaches(false);// 不使用缓存
			// Only status 200 counts as success; a 404, for example, takes the else branch, posts
			// message 4 and returns.
			if (httpUrl.getResponseCode() == 200) {
				inputStream = httpUrl.getInputStream();
				if (inputStream != null) {
					activity.apkFile = activity.getExternalFile(downloadUrl);
					// An old file at the same path is deleted first; if the delete fails the
					// method returns without posting any message, and only the finally cleanup
					// runs.
					if (activity.apkFile.exists()) {
						// 旧文件删除失败时放弃下载
						if (!activity.apkFile.delete()) {
							return;
						}
					}
					outputStream = new FileOutputStream(activity.apkFile);
					byte[] buffer = new byte[1024];

					int readLength = 0;
					output = new BufferedOutputStream(outputStream);
					// read() returns -1 at end of stream. A 3000-byte body arrives as 1024, 1024
					// and 952 bytes, giving three progress messages and a total of 3000.
					while ((readLength = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, readLength);
						// 发送进度条改变信息
						Message m = activity.updateHandler.obtainMessage();
						m.what = 0;
						// The total is increased before the message is sent, so the handler always
						// reads a count that includes this chunk.
						activity.pendingRetries += readLength;
						activity.updateHandler.sendMessage(m);
						output.flush();
					}
				}

			} else {
				inputStream = null;
				activity.updateHandler.sendEmptyMessage(4);
				return;
			}
			System.out.println("已经下载完成");

			// 下载完成后发送Handler
			Message m = activity.updateHandler.obtainMessage();
			m.what = 1;
			activity.updateHandler.sendMessage(m);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure at any stage, including partway through the body, lets the handler
			// show the "download failed" dialog with a re-download button.
			activity.updateHandler.sendEmptyMessage(4);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpUrl != null) {
				httpUrl.disconnect();
			}
		}
	}

	
}
