/*
 * Runs zip extraction as an AsyncTask with a progress dialog. onPreExecute shows a horizontal
 * progress dialog on the UI thread, then doInBackground runs extractZip. extractZip first
 * publishes the total size as the dialog maximum, and its ProgressOutputStream then publishes the
 * running byte count. The progress, success and errorMessage fields are written on the worker
 * thread and read in handleResult via onPostExecute. handleResult chooses between a toast,
 * re-initialising JsBridgeApplication or an exit dialog, based on the bytes extracted and the
 * stored version codes.
 */
package com.android.clientengine.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.clientengine.ClientApp;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.view.MessageDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * zip解压
 * 
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

	/**
	 * May be null: then no progress dialog is made, but extractZip on success and handleResult
	 * call methods on it, so those paths need a non-null context.
	 */
	private final Context context;
	private final File targetDir;
	private final File zipFile;
	private final String logTag = "ZipExtractorTask";
	/**
	 * Every write adds its byteCount to the shared progress field and publishes that single total,
	 * which onProgressUpdate applies as current progress; two 8192-byte writes publish 8192, then
	 * 16384.
	 */
	private final class ProgressOutputStream extends FileOutputStream {
		public ProgressOutputStream(File file) throws FileNotFoundException {
			super(file);
		}

		@Override
		public void write(byte[] buffer, int byteOffset, int byteCount)
				throws IOException {
			super.write(buffer, byteOffset, byteCount);
			progress = progress + byteCount;
			publishProgress(progress);
		}

	}

	/**
	 * Cumulative across all entries and never reset, so it tracks bytes written for the whole
	 * archive against the total set as the dialog maximum.
	 */
	private int progress = 0;
	private ProgressDialog progressDialog;
	/**
	 * Starts true and is cleared by any copy, zip or IO error; extractZip deletes the archive and
	 * records the version only while it stays true.
	 */
	private boolean success = true;
	private String errorMessage;
	private boolean verbose;
	private MessageDialog messageDialog;

	public ZipExtractorTask(String src, String dest, Context context,
			boolean verbose, boolean isMustCe) {
		this.zipFile = new File(src);

		File destFile = new File(dest);
		if (!destFile.exists()) {
			destFile.mkdirs();
		}

		this.targetDir = new File(dest);

		if (!targetDir.exists() && !targetDir.mkdirs()) {
			Log.e(logTag,
					"Failed to make directories:" + targetDir.getAbsolutePath());
		}
		if (context != null) {
			progressDialog = new ProgressDialog(context);
		}
		this.context = context;
		this.verbose = verbose;
	}

	@Override
	protected Long doInBackground(Void... params) {
		return extractInBackground(params);
	}

	protected Long extractInBackground(Void... params) {
		return extractZip();
	}

	@Override
	protected void onPostExecute(Long result) {
		handleResult(result);
	}

	/**
	 * A result of 0 means nothing was written. Otherwise, extractZip copies localZipVersionCode
	 * into localVersionCode only on success, so equal codes signal success; the differing defaults
	 * "null" and "null1" keep two missing keys from comparing equal.
	 */
	protected void handleResult(Long result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result == 0) {
			Toast.makeText(context,
					"没有发现完整的压缩包", 0).show();
		} else {
			String localZipVersionCode=SharedPrefs.getPrefs().getString("localZipVersionCode", "null");
			String localVersionCode=SharedPrefs.getPrefs().getString("localVersionCode", "null1");
			if(localZipVersionCode.equals(localVersionCode)){
				// After a successful update, a run that is not the first reloads config.json from
				// the files directory straight away, while a first run shows a dialog whose only
				// button exits.
				if(!ClientApp.isFirstRun){
					JsBridgeApplication.getInstance(null, null).init(context.getFilesDir().toString() +"/data/config.json");
				}else{
					showMessage("更新成功，请重新登录");
				}
			}else{
				// On a mismatch, the error text from extractZip is shown and the bridge is still
				// reinitialised with the same config path.
				ToastUtils.showShortToast(errorMessage);
				JsBridgeApplication.getInstance(null, null).init(context.getFilesDir().toString() +"/data/config.json");
			}

			if (this.isCancelled()) {
			}

		}
	}
	
	/**
	 * Dismisses any dialog still showing, so only one is visible; the dialog is not cancelable, so
	 * it closes only through the exit button.
	 */
	private void showMessage(String message){
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}

		messageDialog = new MessageDialog(context);
		messageDialog.setCancelable(false);
		messageDialog.setTitleText("提示")
				.setMessageText(message)
				.setConfirmButton("退出",
						new ExitClickListener(this));
		messageDialog.show();
	}


	@Override
	protected void onPreExecute() {
		ClientApp.isDemoMode = false;
		if (progressDialog != null) {
			progressDialog.setTitle("提示信息");
			progressDialog.setMessage("系统正在更新... 请稍等！ 给您带来不便请见谅！");
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setOnCancelListener(new TaskCancelListener(this));
			progressDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		if (progressDialog != null) {
			// Two values come from extractZip as (0, total) and set the maximum; one value comes
			// from ProgressOutputStream and sets the current progress. For example,
			// publishProgress(0, 150000) sets the maximum to 150000.
			if (progress.length > 1) {
				int total = progress[1];
				progressDialog.setMax(total);
			} else {
				progressDialog.setProgress(progress[0]);
			}
		}
	}

	private long extractZip() {
		long result = 0;
		if (zipFile == null) {
			Log.e(logTag, "没有压缩文件");
			return result;
		}
		
		FileInputStream fis = null;
		boolean isExist = false;
		try {
			fis = new FileInputStream(zipFile);
			
			// A missing archive leaves isExist false via the caught exception, and an empty one
			// has zero available bytes; both return 0, which handleResult reports with a toast.
			isExist = fis.available() == 0 ? false : true;  
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		if(!isExist){
			Log.e(logTag,"没有压缩文件");
			return result;
		}

		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
			long totalSize = computeTotalSize(zip);//计算总大小

			// Loop through each zip file entry and extract to the filesystem
			publishProgress(0, (int) totalSize);
			String targetPath = targetDir.getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();

				if (!entry.isDirectory()) {
					File file = new File(targetDir, entry.getName());
					// skip entries that would land outside the target directory
					if (!file.getCanonicalPath().startsWith(targetPath)) {
						continue;
					}
					if (!file.getParentFile().exists()) {
						Log.e(logTag,"make="+ file.getParentFile().getAbsolutePath());
						file.getParentFile().mkdirs();
					}

					FileOutputStream fos;
					if (file.exists() && context != null) {
					}

					InputStream entryIn = zip.getInputStream(entry);
					fos = new ProgressOutputStream(file);
					// copyStream does not throw: on an IO error it clears success and returns the
					// bytes copied so far, and the loop goes on with the next entry.
					result += copyStream(entryIn, fos);
					fos.close();
				}
			}
			
			if(success){ //删除解压完的压缩包
				// The deleted path is fixed to zip/assets.zip under the context's files directory,
				// not the zipFile field.
				FileUtils.deleteFileByPath(context.getFilesDir().toString()+"/zip/"+"assets.zip");
				Log.e(logTag,"删除解压完的压缩包 + "+context.getFilesDir().toString()+"/zip/assets.zip");
				// Copying localZipVersionCode into localVersionCode is what handleResult later
				// compares to decide whether the update succeeded.
				SharedPrefs.putString("localVersionCode", SharedPrefs.getPrefs().getString("localZipVersionCode","null"));
			}
		} catch (ZipException ze) {
			// result keeps the bytes already written, so handleResult can get a nonzero result
			// with unmatched version codes and show this message.
			success = false;
			errorMessage = "解压zip失败" + ze.getMessage();
		} catch (IOException ioe) {
			success = false;
			errorMessage = "解压zipIo失败" + ioe.getMessage();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private long computeTotalSize(ZipFile zip) {
		long total = 0;
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			if (entry.getSize() >= 0) {
				total += entry.getSize();
			}
		}
		return total;
	}

	/**
	 * Same copy loop as in ZipExtractor, but errors clear success and set errorMessage instead of
	 * returning -1; closing the buffered wrappers also closes both streams passed in.
	 */
	private int copyStream(InputStream is, OutputStream os) {

		final int BUFFER_SIZE = 8192;

		byte[] bytes = new byte[BUFFER_SIZE];
		int count = 0;
		BufferedInputStream bin = new BufferedInputStream(is, BUFFER_SIZE);
		BufferedOutputStream bout = new BufferedOutputStream(os, BUFFER_SIZE);
		try {
			while (true) {
				int read = bin.read(bytes, 0, BUFFER_SIZE);
				if (read == -1) {
					break;
				}
				bout.write(bytes, 0, read);
				count += read;
			}
			bout.flush();
		} catch (IOException ioe) {
			success = false;
			errorMessage = "复制解压文件失败" + ioe.getMessage();
		} finally {
			try {
				bout.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			try {
				bin.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return count;
	}

}
