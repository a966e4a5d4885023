/*
 * Downloads a file with HTTP GET on a background thread into external storage, named after the
 * URL's last path segment, and stores that file in CheckVersionController.downloadFile for
 * installApk. Progress goes through CheckVersionController.progressHandler: message 0 after each
 * chunk, with the running total in downloadedBytes, then 1 on completion, or 3 for a non-200
 * status or an I/O error.
 */
package com.android.clientengine.update;

import android.os.Message;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	private final String url;

	DownloadTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		FileOutputStream oStream = null;
		try {
			// Reset so a repeated download counts from zero against fileSize.
			CheckVersionController.downloadedBytes = 0;
			URL downloadUrl = new URL(url);
			urlConnection = (HttpURLConnection) downloadUrl
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(5000);
			urlConnection.setDefaultUseCaches(false);
			urlConnection.setUseCaches(false);
			int code = urlConnection.getResponseCode();
			// Any other status, redirects included, is reported as failure 3.
			if (code == 200) {
				inputStream = urlConnection.getInputStream();
				if (inputStream != null) {
					CheckVersionController.downloadFile = CheckVersionController.getApkFile(url);
					oStream = new FileOutputStream(
							CheckVersionController.downloadFile);
					byte bs[] = new byte[1024];
					while (true) {
						int byteCount = inputStream.read(bs);
						if (byteCount == -1) {
							break;
						}
						oStream.write(bs, 0, byteCount);
						Message message = CheckVersionController.progressHandler.obtainMessage();
						message.what = 0;
						// The total is updated before the message is sent, so the handler sees
						// this chunk. With a 1024-byte buffer, that is roughly one message per
						// kilobyte.
						CheckVersionController.downloadedBytes = CheckVersionController.downloadedBytes + byteCount;
						CheckVersionController.progressHandler.sendMessage(message);
					}
					oStream.close();
					oStream.flush();
				}
				inputStream.close();
				System.out.println("已经下载完成");
				Message message = CheckVersionController.progressHandler.obtainMessage();
				message.what = 1;
				CheckVersionController.progressHandler.sendMessage(message);
			} else {
				CheckVersionController.progressHandler.sendEmptyMessage(3);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			CheckVersionController.progressHandler.sendEmptyMessage(3);
		} finally {
			// Runs on every path and closes the streams again; closeQuietly skips nulls and only
			// prints close errors.
			closeQuietly(oStream);
			closeQuietly(inputStream);
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
