/*
 * Extracts a zip archive into a destination directory, synchronously on the calling thread.
 * extract stores the archive and target directory in static fields, creates the directory, then
 * calls extractZipFile. extractZipFile checks that the archive is non-empty and copies each file
 * entry through copyStream. Only if no IO error occurred does it delete the archive and store the
 * given versionCode under localVersionCode. Because the paths live in static fields, each call
 * overwrites those of the previous one.
 */
package com.android.clientengine.util;

import android.content.Context;
import android.util.Log;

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

public class ZipExtractor  {
	private static final String logTag = "ZipExtractorUtil";
	/**
	 * Shared between extract and extractZipFile: extract must assign both before extractZipFile
	 * reads them.
	 */
	private static  File zipFile = null;
	private static File targetDir = null;

	/**
	 * 解压方法
	 * @param src  压缩包路径
	 * @param  dest 解压目的地路径
	 * @param  context 上下文
	 * @param  versionCode 版本号
	 * **/
	public static void extract(String src,String dest,Context context, String versionCode){
		zipFile = new File(src);
		File destFile = new File(dest);
		if (!destFile.exists()) {
			destFile.mkdirs();
		}

		targetDir = new File(dest);

		if (!targetDir.exists() && !targetDir.mkdirs()) {
			Log.e(logTag,"Failed to make directories:" + targetDir.getAbsolutePath());
		}
		extractZipFile(context,src,versionCode);
	}

	private static long extractZipFile(Context context,String zipPath, String versionCode) {
		long result = 0;
		if (zipFile == null) {
			Log.e("erro","没有压缩文件");
			return result;
		}

		FileInputStream fis = null;
		boolean isExist = false;
		try {
			fis = new FileInputStream(zipFile);

			// A missing file leaves isExist false through the caught exception, and an empty file
			// reports zero available bytes, so both cases return 0 below.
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
			Log.e("erro","没有压缩文件");
			return result;
		}

		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
			computeTotalSize(zip);//计算总大小

			// Loop through each zip file entry and extract to the filesystem
			String targetPath = targetDir.getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();

				if (!entry.isDirectory()) {
					// targetPath ends with a separator, so an entry resolving to a sibling such as
					// dest2/x fails the prefix test against dest/ and is skipped.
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
					// Opening the stream truncates any existing file of the same name, so a rerun
					// overwrites earlier output.
					fos = new FileOutputStream(file);
					try {
						// copyStream closes both streams itself and returns -1 on a read or write
						// error; throwing here jumps to the IOException handler, so the archive is
						// kept and versionCode is not stored.
						int copied = copyStream(zip.getInputStream(entry), fos);
						if (copied < 0) {
							throw new IOException("Failed to extract " + entry.getName());
						}
						result += copied;
					} finally {
						fos.close();
					}
				}
			}

			//删除解压完的压缩包
            FileUtils.deleteFileByPath(zipPath);
			// This point is reached only when every entry was copied without an IO error, so the
			// archive is deleted and versionCode stored only after a complete extraction.
			Log.e(logTag,"删除解压完的压缩包 + "+zipPath);
			SharedPrefs.putString("localVersionCode", versionCode);
		} catch (ZipException ze) {
			ze.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Sum of bytes written over all entries, e.g. 100 + 50 = 150 for two files; 0 when the
		// archive is missing or empty.
		return result;
	}

	private static long computeTotalSize(ZipFile zip) {
		long total = 0;
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			// getSize returns -1 when the size is unknown, so such entries add nothing: sizes 100,
			// -1 and 50 give 150.
			if (entry.getSize() >= 0) {
				total += entry.getSize();
			}
		}
		return total;
	}

	/**
	 * Returns the number of bytes copied, or -1 after any IO error; closing the buffered wrappers
	 * also closes the streams passed in.
	 */
	private static int copyStream(InputStream is, OutputStream os) {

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
			ioe.printStackTrace();
			count = -1;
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
