/*
 * Downloads a zip into out/assets.zip on a background thread, from a URL that carries serviceCode
 * as a query parameter, and can show a horizontal progress dialog. downloadFile copies the
 * response through copyStream into a ProgressFileOutputStream, and each write of that stream
 * publishes a running byte count, which onProgressUpdate applies to the dialog. A finished
 * download saves serviceCode under "localZipVersionCode". onPostExecute treats a match between
 * that preference and serviceCode as success, and can then copy filesDir/zip/assets.zip into
 * filesDir/data/.
 */
package com.android.clientengine.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.clientengine.ClientApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class AssetsDownloadTask extends AsyncTask<Void, Integer, Long> {
	private final String TAG = "DownLoaderTask";
	private boolean unzipAfter;
	private Context context;
	private File zipFile;
	private URL url;
	private ProgressDialog progressDialog;
	private String serviceCode;
	/**
	 * Running total of bytes written to the file; ProgressFileOutputStream adds to it and
	 * publishes it after each write.
	 */
	private int bytesDownloaded = 0;
	private ProgressFileOutputStream outputStream;
	/**
	 * Starts true; markFailed clears it on an IOException during the download or the copy, and
	 * then serviceCode is not saved.
	 */
	private boolean success = true;
	private int lastProgress;
	private boolean reportProgress = false;

	/**
	 * With a null context, no dialog is made and the out directory is not created; only the target
	 * file and the URL are set up.
	 */
	public AssetsDownloadTask(String urlString, String out, Context context,
			boolean showProgress, String serviceCode, boolean unzipAfter) {
		if (context != null) {
			if (showProgress) {
				progressDialog = new ProgressDialog(context);
			}
			this.unzipAfter = unzipAfter;
			this.context = context;
			this.serviceCode = serviceCode;
			File file = new File(out);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			progressDialog = null;
		}
		try {
			zipFile = new File(out, "assets.zip");
			if (zipFile.exists() && context != null) {
				FileUtils.deleteFileByPath(context.getFilesDir().toString()
						+ "/zip/" + "assets.zip");
			}
			// If the URL is malformed, url stays null and the problem is only logged.
			url = new URL(urlString + "?serviceCode=" + serviceCode);
			zipFile = new File(out, "assets.zip");
			Log.d(TAG, "out=" + out + ", name=assets.zip");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog != null) {
			progressDialog.setTitle("提示信息");
			progressDialog.setMessage("系统正在更新... 请稍等！ 给您带来不便请见谅！");
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setOnCancelListener(new DownloadCancelListener(this));
			progressDialog.show();
			// isDemoMode is turned off only when a dialog is shown; onPostExecute turns it back on
			// unless the task was cancelled.
			ClientApp.isDemoMode = false;
		}
	}

	@Override
	protected Long doInBackground(Void... params) {
		return downloadFile();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		if (reportProgress) {
			if (progress.length > 1) {
				lastProgress = progress[1];
			} else {
				Utils.updateDownloadNotification(lastProgress, progress[0],
						context, null);
			}
		}
		if (progressDialog != null) {
			// A two-value update carries (0, total length) and sets the dialog maximum, or turns
			// on indeterminate mode when the length is -1; a one-value update carries the bytes
			// written so far.
			if (progress.length > 1) {
				lastProgress = progress[1];
				if (lastProgress == -1) {
					progressDialog.setIndeterminate(true);
				} else {
					progressDialog.setMax(progress[1]);
				}
			} else {
				progressDialog.setProgress(progress[0]);
			}
		}
	}

	@Override
	protected void onPostExecute(Long result) {
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
		String version = SharedPrefs.getPrefs().getString(
				"localZipVersionCode", "null");
		// Success is judged by the saved preference, not by the byte count passed in, so a skipped
		// download still counts if an earlier run stored the same code.
		boolean flag = version.equals(serviceCode);
		if (!flag) {
			ToastUtils.showShortToast("下载更新失败");
		} else {
			if (unzipAfter) {
				FileUtils.copyFileAsync(context.getFilesDir().toString()
						+ "/zip/" + "assets.zip",
						context.getFilesDir().toString() + "/data/", context,
						true, true);
			}
		}
		if (!isCancelled()) {
			ClientApp.isDemoMode = true;
		}
	}

	private long downloadFile() {
		int done = 0;
		try {
			URLConnection connection = url.openConnection();
			connection.setDefaultUseCaches(false);
			connection.setUseCaches(false);
			int fileLength = connection.getContentLength();
			// If a file of exactly the advertised length is already there, for example 1000 bytes
			// on disk and a Content-Length of 1000, nothing is fetched and 0 is returned.
			if ((zipFile.exists()) && (fileLength == zipFile.length())) {
				Log.d(TAG, "file " + zipFile.getName() + " already exits!!");
				return 0L;
			}
			outputStream = new ProgressFileOutputStream(zipFile);
			// The total length is sent first, so the dialog has its maximum before any byte counts
			// arrive.
			publishProgress(new Integer[] { Integer.valueOf(0),
					Integer.valueOf(fileLength) });
			done = copyStream(connection.getInputStream(), outputStream);
			// A length of -1 means the server reported none, so a mismatch is logged only when a
			// length is known.
			if ((done != fileLength) && (fileLength != -1)) {
				Log.e(TAG, "Download incomplete bytesCopied=" + done
						+ ", length" + fileLength);
			}
			outputStream.close();
			// The code is saved only when nothing failed and the file size equals the advertised
			// length; with an unknown length (-1) it is never saved.
			if ((serviceCode != null) && (success)
					&& (fileLength == zipFile.length())) {
				SharedPrefs.putString("localZipVersionCode", serviceCode);
				Log.i(TAG, "下载成功后 如果是zip包的版本与服务器同步serviceCode=" + serviceCode);
			}
		} catch (IOException e) {
			e.printStackTrace();
			markFailed();
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
			}
		}
		return done;
	}

	/**
	 * Reads in 8192-byte blocks until the end of the stream and returns the bytes read. On an
	 * IOException it marks failure and returns the partial total. It always closes both buffered
	 * streams, which also closes the streams it was given.
	 */
	private int copyStream(InputStream in, OutputStream out) {
		int total = 0;
		byte[] buffer = new byte[8192];
		int c;
		BufferedInputStream bin = new BufferedInputStream(in, 8192);
		BufferedOutputStream bout = new BufferedOutputStream(out, 8192);
		try {
			while ((c = bin.read(buffer, 0, buffer.length)) != -1) {
				bout.write(buffer, 0, c);
				total += c;
			}
			bout.flush();
		} catch (IOException e) {
			markFailed();
			e.printStackTrace();
		} finally {
			try {
				bout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return total;
	}

	private void markFailed() {
		success = false;
	}

	private final class ProgressFileOutputStream extends FileOutputStream {

		public ProgressFileOutputStream(File file)
				throws FileNotFoundException {
			super(file);
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
				throws IOException {
			super.write(buffer, offset, count);
			// BufferedOutputStream passes data down in chunks, so progress is published once per
			// chunk written, not once per byte.
			bytesDownloaded += count;
			publishProgress(new Integer[] { Integer.valueOf(bytesDownloaded) });
		}
	}
}
