/*
 * Static helpers for Android file and image work: copying streams and assets to disk, deleting
 * files and folder trees, writing and reading text with optional Base64DesCodec decryption, Java
 * object serialization, Parcel-based list storage, and bitmap loading, sizing and corner rounding.
 * Paths come in three forms: relative to the external storage root from getStorageDir, absolute
 * strings or File objects, or names in the app's private files directory reached through a
 * Context. Most I/O methods close what they opened through the four close helpers in a finally
 * block, catch their exceptions, and signal failure through logs and a false or null result. Two
 * static fields are shared by all callers: copySucceeded is rewritten by each copyAssetFile call,
 * and pathBuilder is rebuilt by each getAppDir call.
 */
package com.bradenia.dafy.c2c.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.bradenia.dafy.c2c.C2cApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.List;

public class FileUtils {

	/**
	 * 拷贝复制已经完成的标识
	 */
	static boolean copySucceeded;
	/**
	 * App目录的相对路径
	 */
	private static StringBuilder pathBuilder;
	static File cacheFile;
	/**
	 * {@link FileUtils} log输出标头标签
	 */
	static String tag = "FileUtils";

	/**
	 * 获取存储卡的最根下目录<br>
	 * {@link Environment#getExternalStorageDirectory()}
	 * 
	 * @return {@link Environment#getExternalStorageDirectory()}
	 */
	public static File getStorageDir() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * 获取存储卡中的App目录,目录为 '存储卡根目录/.Card2Card/' 加上
	 * {@link C2cApp#getDirName()} 与 versionName;不存在时会将其创建
	 * 
	 * @param versionName
	 *            追加在目录名末尾的部分
	 * @return App目录
	 */
	public static File getAppDir(String versionName) {
		// Rebuilt on every call, so the static builder holds only the last requested path. No
		// separator goes between the getDirName value and versionName, so versionName "2" is
		// appended directly to that name.
		pathBuilder = new StringBuilder(".Card2Card");
		pathBuilder.append(File.separator).append(C2cApp.getDirName())
				.append(versionName);
		File appDir = new File(getStorageDir(), pathBuilder.toString());
		// mkdirs also creates missing parents; the File is returned whether or not it succeeded.
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		return appDir;
	}

	/**
	 * 从流拷贝到指定文件，若文件夹不存在会将其创建
	 * 
	 * @param fromStream
	 *            源
	 * @param savePath
	 *            指定拷贝到的文件
	 */
	public static void copyStreamToFile(InputStream fromStream, File savePath) {
		// Missing arguments are only logged; nothing is thrown and no file is written.
		if (fromStream == null || savePath == null) {
			LogUtils.log(tag, "复制文件时缺少参数 " + "FileUtils.copyFile()");
		} else {
			LogUtils.log(Utils.class.getSimpleName(), "开始复制文件");
			BufferedInputStream bufferedInStream = null;
			BufferedOutputStream bufferedOutStream = null;
			try {
				// available() is logged only; the copy below reads to end of stream rather than
				// relying on this count.
				LogUtils.log(tag, "is.available() = " + fromStream.available());
				LogUtils.log(tag, "savePath = " + savePath);
				bufferedInStream = new BufferedInputStream(fromStream);
				// Parents are created first because FileOutputStream cannot open a file inside a
				// missing folder; a bare file name has no parent and skips this step.
				File parentDir = savePath.getParentFile();
				if (parentDir != null && !parentDir.exists()) {
					parentDir.mkdirs();
				}
				bufferedOutStream = new BufferedOutputStream(
						new FileOutputStream(savePath));
				byte[] byteBuffer = new byte[1024];
				int len;
				// Copies in chunks of up to 1024 bytes; for example, a 2500-byte source can take
				// reads of 1024, 1024 and 452 before -1 ends the loop.
				while ((len = bufferedInStream.read(byteBuffer)) != -1) {
					bufferedOutStream.write(byteBuffer, 0, len);
				}
				LogUtils.log(tag, "成功复制文件");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The caller's stream is closed too, so it cannot be reused afterwards; closing
				// the buffered output flushes its remaining bytes.
				closeStreams(bufferedInStream, fromStream);
				closeOutputStreams(bufferedOutStream);
			}
		}
	}

	/**
	 * 从流拷贝文件到存储卡根目录下的指定路径，已存在的文件会先被删除
	 * 
	 * @param fromStream
	 *            源
	 * @param savePath
	 *            相对于存储卡根目录的路径(String类型)；
	 */
	public static void copyStreamToPath(InputStream fromStream, String savePath) {
		if (fromStream == null || savePath == null) {
			LogUtils.log(tag, "复制文件时缺少参数 " + "FileUtils.copyFile()");
		} else {
			LogUtils.log(tag, "开始复制文件");
			BufferedInputStream bufferedInStream = null;
			BufferedOutputStream bufferedOutStream = null;
			try {
				LogUtils.log(tag, "is.available() = " + fromStream.available());
				LogUtils.log(tag, "savePath = " + savePath);
				bufferedInStream = new BufferedInputStream(fromStream);
				// Unlike copyStreamToFile, the path is resolved against the storage root and no
				// parent folders are created, so a missing folder makes createNewFile throw an
				// IOException that is only printed.
				File file = new File(getStorageDir(), savePath);
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				bufferedOutStream = new BufferedOutputStream(
						new FileOutputStream(file));
				byte[] byteBuffer = new byte[1024];
				int len;
				while ((len = bufferedInStream.read(byteBuffer)) != -1) {
					bufferedOutStream.write(byteBuffer, 0, len);
				}
				bufferedOutStream.flush();
				LogUtils.log(tag, "成功复制文件");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeStreams(bufferedInStream, fromStream);
				closeOutputStreams(bufferedOutStream);
			}
		}
	}

	/**
	 * 在后台任务中拷贝Asset中的文件
	 * 
	 * @param path
	 *            asset目录下的文件路径
	 */
	public static void copyAssetAsync(Context context, String path) {
		com.android.clientengine.util.FileUtils.extractAssetsAsync(context, path);
	}

	/**
	 * 将Asset内的文件拷贝
	 * 
	 * @param assetName
	 *            asset目录下的文件名
	 * @param toPath
	 *            保存文件的路径
	 * @return true-成功;false-失败
	 */
	public static boolean copyAssetFile(Context context, String assetName,
			String toPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetName);
			LogUtils.log(tag, "in.available() = " + in.available());
			// Logs the length of a same-named file in the internal files directory (0 if absent);
			// this has no effect on the copy.
			LogUtils.log(tag, "" + new File(context.getFilesDir(), assetName).length());
			// toPath is treated as an existing folder with the asset name appended; nothing here
			// creates that folder.
			out = new FileOutputStream(toPath + File.separator + assetName);
			// The buffer is sized from available(), so a typical asset is read in one pass; the
			// loop ends when read returns 0 or -1.
			byte[] buffer = new byte[in.available()];
			int lenght = 0;
			while ((lenght = in.read(buffer)) > 0) {
				out.write(buffer, 0, lenght);
			}
			// The result goes through the shared static flag, so a concurrent call can change it
			// before the return.
			copySucceeded = true;
		} catch (IOException e) {
			copySucceeded = false;
		} finally {
			closeStreams(in);
			closeOutputStreams(out);
		}
		return copySucceeded;
	}

	/**
	 * 在后台任务中执行复制
	 * 
	 * @param context
	 *            上下文
	 * @param assetName
	 *            asset目录下的文件名
	 * @param toPath
	 *            文件复制后保存路径<br>
	 *            {@link #getAppDir(String)}
	 * @param showDialog
	 *            传给后台任务的标志
	 * @return 调用时的复制标识 {@link #copySucceeded}
	 */
	public static boolean transferFileAsync(Context context, String assetName,
			String toPath, boolean showDialog) {
		return com.android.clientengine.util.FileUtils.copyAssetDirAsync(context, assetName, toPath, showDialog);
	}

	/**
	 * 递归删除指定路径的文件夹及其中所有文件与子文件夹
	 * 
	 * @param folderPath
	 *            文件夹路径
	 * @return true-删除成功;false-路径为空、不存在或删除失败
	 */
	public static boolean deleteDirectoryByPath(String folderPath) {
		if (folderPath != null) {
			File file = new File(folderPath);
			if (file.exists()) {
				return deleteDirectory(file);
			}
		}
		return false;
	}

	/**
	 * 递归删除文件夹中的所有文件与子文件夹,最后删除该文件夹本身
	 * 
	 * @param file
	 *            文件夹
	 * @return true-删除成功;false-不是存在的文件夹或删除时出现异常
	 */
	public static boolean deleteDirectory(File file) {
		if (file != null && file.exists() && file.isDirectory()) {
			// Children are removed depth-first: subfolders through deleteDirectoryByPath, which
			// calls back into this method, and files directly. Their results are ignored; a
			// leftover child surfaces only as the failure of the final delete below, since a
			// folder must be empty to be deleted.
			for (File f : file.listFiles()) {
				if (f.isDirectory()) {
					deleteDirectoryByPath(f.getPath());
				} else {
					f.delete();
				}
			}
			try {
				if (!file.delete()) {
					LogUtils.log(tag, "文件夹删除失败 " + file.getPath());
					return false;
				}
			} catch (Exception e) {
				LogUtils.log(tag, "文件夹删除失败，删除时出现异常 " + file.getPath());
				return false;
			}
			LogUtils.log(tag, "文件夹删除成功] " + file.getPath());
			return true;
		}
		return false;
	}

	/**
	 * Using FilePath Delete File
	 * 
	 * @param filePath
	 *            文件目录下的文件
	 * @return true-文件删除成功 ；false删除失败
	 */
	public static boolean deleteFileByPath(String filePath) {
		// filePath must be non-null. Folders are reported as missing and return false.
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			return deleteFile(file);
		} else {
			LogUtils.log(tag, "删除失败，文件不存在 " + file.getPath());
			return false;
		}
	}

	/**
	 * 删除文件;文件夹不会被删除
	 * 
	 * @param file
	 *            需要删除的文件
	 * @return true-文件删除成功;false-删除失败
	 */
	public static boolean deleteFile(File file) {
		if (file == null) {
			LogUtils.log(tag, "删除失败，文件不存在");
			return false;
		}
		if (file.exists() == false) {
			return false;
		}
		// Folders fall through to false, as does a delete() that returns false, without a log.
		if (file.isFile()) {
			try {
				boolean deleted = file.delete();
				if (deleted) {
					// Existence is re-checked after a reported success, and a file that is still
					// present counts as failure.
					if (file.exists()) {
						LogUtils.log(tag, "文件数据已清空，但文件仍然存在 " + file.getPath());
						return false;
					} else {
						LogUtils.log(tag, "文件删除成功 " + file.getPath());
						return true;
					}
				}
			} catch (Exception e) {
				LogUtils.log(tag, "文件删除失败，删除时出现异常 " + file.getPath());
				return false;
			}
		}

		return false;

	}

	/**
	 * 将String写入文件<br>
	 * 若文件不存在会新建
	 * 
	 * @param content
	 *            写入的内容
	 * @param toPath
	 *            写入文件的路径
	 * @param isEncrypt
	 *            是否对源{@link Base64DesCodec}解密,true-解密存入文件
	 */
	public static void writeStringToPath(String content, String toPath,
			boolean isEncrypt) {
		BufferedWriter bufferedWriter = null;
		BufferedReader bufferedReader = null;
		try {
			String data = content;
			// When isEncrypt is set, the content is decrypted with the default key first, so the
			// file holds the decrypted text.
			if (isEncrypt) {
				data = Base64DesCodec.decryptDefault(data);
			}
			// 缓冲读取内存数据
			bufferedReader = new BufferedReader(new StringReader(data));
			// 缓冲写入至指定文件
			bufferedWriter = new BufferedWriter(new FileWriter(toPath));
			String line = null;
			// Splitting into lines normalizes separators: "a\r\nb" is written as "a", newline,
			// "b", newline. The file therefore ends with a line separator, and empty content
			// leaves an empty, truncated file.
			while ((line = bufferedReader.readLine()) != null) {
				// 写入文件
				bufferedWriter.write(line);
				// 换行处理
				bufferedWriter.newLine();
				bufferedWriter.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeReaders(bufferedReader);
			closeWriters(bufferedWriter);
		}
	}

	/**
	 * 从文件目录中读取String文本
	 * 
	 * @param readPath
	 *            文件具体地址
	 */
	public static String readStringFromPath(String readPath, boolean isDecrypt) {
		BufferedReader reader = null;
		String resultString = null;
		try {
			reader = new BufferedReader(new FileReader(readPath));
			StringBuffer temp = new StringBuffer();
			String line = null;
			// Line breaks are dropped, so lines "ab" and "cd" come back as "abcd"; decryption then
			// runs on the joined text.
			while ((line = reader.readLine()) != null) {
				temp.append(line);
			}
			resultString = temp.toString();
			if (isDecrypt) {
				resultString = Base64DesCodec.decryptDefault(resultString);
			}
		} catch (FileNotFoundException e) {
			// A missing file or a read error leaves the result null.
			LogUtils.log(tag, "登录信息文件未找到：" + e.toString());
		} catch (IOException e) {
			LogUtils.log(tag, "" + e.toString());
		} finally {
			closeReaders(reader);
		}
		return resultString;
	}

	/**
	 * Only the varargs array slots are set to null, not the caller's variables. One try wraps the
	 * loop, so an IOException from one entry ends the loop and is only logged. The other three
	 * close helpers follow the same pattern.
	 */
	public static void closeReaders(Reader... reader) {
		try {
			for (int i = 0; i < reader.length; i++) {
				if (reader[i] != null) {
					reader[i].close();
					reader[i] = null;
				}
			}
		} catch (IOException e) {
			LogUtils.log(tag, "" + e.toString());
		}
	}

	public static void closeWriters(Writer... writer) {
		try {
			for (int i = 0; i < writer.length; i++) {
				if (writer[i] != null) {
					writer[i].close();
					writer[i] = null;
				}
			}
		} catch (IOException e) {
			LogUtils.log(tag, "" + e.toString());
		}
	}

	public static void closeStreams(InputStream... inputs) {
		try {
			for (int i = 0; i < inputs.length; i++) {
				if (inputs[i] != null) {
					inputs[i].close();
					inputs[i] = null;
				}
			}
		} catch (IOException e) {
			LogUtils.log(tag, "" + e.toString());
		}
	}

	public static void closeOutputStreams(OutputStream... output) {
		try {
			for (int i = 0; i < output.length; i++) {
				if (output[i] != null) {
					output[i].close();
					output[i] = null;
				}
			}
		} catch (IOException e) {
			LogUtils.log(tag, "关闭输出流(OutputStream)失败: " + e.toString());
		}
	}

	/**
	 * 获取内部存储的String字符串文本<br>
	 * *注意* 若读取的文本已经加密我们在读取的时候必须先解密
	 * 
	 * @param context
	 *            上下文环境
	 * @param fileName
	 *            文件路径 例如 '.title'
	 * @return 文本;出现异常时为null
	 */
	public static String readInternalFileString(Context context,
			String fileName, boolean decrypt) {
		InputStream is = null;
		String text = null;
		try {
			is = context.openFileInput(fileName);
			// The buffer is sized from available(); the empty loop keeps reading until read
			// returns 0 or -1. The bytes are then decoded as UTF-8, not with the platform default
			// charset that readFileToString uses.
			byte[] buffer = new byte[is.available()];
			while (is.read(buffer) > 0) {
			}
			text = new String(buffer, "utf-8");
			if (decrypt) {
				// Uses decryptBase64 with an explicit key argument rather than the decryptDefault
				// used by the path-based text methods; any failure here makes the method return
				// null.
				text = Base64DesCodec.decryptBase64(text, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			text = null;
		} finally {
			closeStreams(is);
		}
		return text;
	}

	/**
	 * 获取本地文件的Bitmap
	 * 
	 * @param fileName
	 *            文件名称
	 * @return Bitmap
	 */
	public static Bitmap decodeBitmapFile(String fileName) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		// A null name is logged and null returned; decodeStream also yields null for bytes that
		// are not a decodable image.
		if (fileName == null) {
			LogUtils.log(tag, "userIconUrl = " + fileName);
		} else {
			try {
				fis = new FileInputStream(fileName);
				bitmap = BitmapFactory.decodeStream(fis);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static Bitmap decodeBitmapStream(InputStream is) {
		Bitmap bitmap = null;
		if (is == null) {

		} else {
			bitmap = BitmapFactory.decodeStream(is);
		}
		return bitmap;

	}

	/**
	 * 获取文件名,以当前日期时间命名并携带 '.png' 后缀
	 * 
	 * @return 文件名
	 */
	public static String generatePngName() {
		String datetime = Utils.getCurrentDateTime();
		// Hyphens and colons are removed and spaces become underscores, so text shaped like
		// "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMdd_HHmmss.png".
		StringBuffer nameStringBuffer = new StringBuffer(datetime
				.replaceAll("-", "").replace(":", "").replaceAll(" ", "_"));
		nameStringBuffer.append(".png");
		return nameStringBuffer.toString();
	}

	@SuppressLint("NewApi")
	public static int getBitmapByteSize(Bitmap photo) {
		int size = 0;
		if (photo == null) {
			size += 0;
		} else {
			// getByteCount exists from API 12 on; older versions multiply bytes per row by height.
			// For example, a 100x50 ARGB_8888 bitmap has 400 bytes per row, giving 20000. A null
			// bitmap gives 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API
																				// 12
				size += photo.getByteCount();
			} else { // API < 12
				size += photo.getRowBytes() * photo.getHeight();
			}
		}
		return size;
	}

	/**
	 * 读取存储卡根目录下指定相对路径的图片为{@link Drawable}
	 * 
	 * @param iconPath
	 *            相对于存储卡根目录的图片路径
	 * @return 图片{@link Drawable};路径为空或文件不存在时为null
	 */
	public static Drawable loadDrawableFile(String iconPath) {
		Drawable drawableFile = null;
		if (iconPath != null) {
			// The path is joined under the storage root; a missing file is logged and yields null.
			File file = new File(getStorageDir(), iconPath);
			LogUtils.log(tag, "path = " + file.getPath());
			FileInputStream fIn = null;
			try {
				fIn = new FileInputStream(file);
				if (fIn != null) {
					drawableFile = ImageIoHelper.getInstance()
							.streamToDrawable(fIn);
				}
			} catch (FileNotFoundException e) {
				LogUtils.log(tag, "用户头像地址无效: " + e.toString());
			} finally {
				closeStreams(fIn);
			}
		}
		return drawableFile;
	}

	/**
	 * 读取存储卡根目录下指定相对路径的图片为{@link Bitmap}
	 * 
	 * @param iconPath
	 *            相对于存储卡根目录的图片路径
	 * @return 图片{@link Bitmap};路径为空或读取失败时为null
	 */
	public static Bitmap loadBitmapFile(String iconPath) {
		Bitmap drawableFile = null;
		if (iconPath != null) {
			File file = new File(getStorageDir(), iconPath);
			FileInputStream fIn = null;
			try {
				fIn = new FileInputStream(file);
				if (fIn != null) {
					drawableFile = ImageIoHelper.getInstance().decodeBitmap(
							fIn);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeStreams(fIn);
			}
		}
		return drawableFile;
	}

	/**
	 * to {@link Bitmap} Round Corner
	 * 
	 * @param bitmap
	 *            需要做圆角处理的图片
	 * @param pixels
	 *            圆角的半径
	 * @return Bitmap
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
		// bitmap must be non-null. The output is always ARGB_8888 and the same size as the source,
		// so the cut-off corners can be transparent; the source bitmap is not modified.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;
		paint.setAntiAlias(true);
		// The canvas is cleared to transparent, then an opaque rounded rectangle with the given
		// radius on both axes is drawn as a mask.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the mask is opaque, so corners outside the radius
		// stay transparent. The mask must be drawn before this call.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 序列化obj对象至指定的目录
	 * 
	 * @param obj
	 *            序列化对象
	 * @param objIO
	 *            序列化文件目录
	 * @return true-序列化成功;false-序列化失败
	 */
	public static boolean serializeObject(Object obj, String objIO) {
		boolean isSucceed = true;
		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		try {
			// An existing file is truncated. obj and everything it references must be
			// Serializable; otherwise writeObject throws and false is returned.
			fos = new FileOutputStream(objIO);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
			isSucceed = false;
		} finally {
			// The object stream is closed first; closing it also closes fos, so the second close
			// has no further effect.
			closeOutputStreams(oos, fos);
		}
		return isSucceed;
	}

	/**
	 * 反序列化object对象
	 * 
	 * @param objIO
	 *            序列化文件地址
	 * @return 从源存储反序列化形成的对象
	 */
	public static Object deserializeObject(String objIO) {
		Object obj = null;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(objIO);
			ois = new ObjectInputStream(fis);
			// Returns null on any failure; callers cast the result to the type that
			// serializeObject wrote.
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStreams(ois, fis);
		}
		return obj;
	}

	/**
	 * 存储一个可序列化对象的列表
	 * 
	 * @param context
	 *            上下文环境
	 * @param fileName
	 *            文件名称<br>
	 * @param parcelables
	 *            需要保存的Parcelable对象
	 * @return {@code true}成功,{@code false}失败
	 */
	@SuppressLint("Recycle")
	public static boolean saveParcelableList(Context context, String fileName,
			List<Parcelable> parcelables) {
		boolean isSaved = false;
		FileOutputStream os = null;
		try {
			// The check only filters out a null list, since the parameter is already typed as
			// List.
			if (parcelables instanceof List) {
				// Written to the app's private files directory, replacing any earlier file with
				// this name.
				os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				Parcel p = Parcel.obtain();
				// writeList records each element's class so that readArrayList in
				// loadParcelableList can rebuild it.
				p.writeList(parcelables);
				os.write(p.marshall());
				isSaved = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeOutputStreams(os);
		}
		return isSaved;
	}

	/**
	 * 加载一个可序列化对象的列表
	 * 
	 * @param context
	 *            上下文环境
	 * @param fileName
	 *            文件名称<br>
	 * @param cl
	 *            Parcelable被挂载在的classLoader
	 * @return 列表或者为空,参考{@link #saveParcelableList(Context, String, List)}
	 */
	@SuppressLint("Recycle")
	public static List<Parcelable> loadParcelableList(Context context,
			String fileName, ClassLoader cl) {
		List<Parcelable> parcelables = null;
		FileInputStream in = null;
		ByteArrayOutputStream mByteArrayOutputStream = null;
		try {
			in = context.openFileInput(fileName);
			if (in != null) {
				mByteArrayOutputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) != -1) {
					mByteArrayOutputStream.write(buffer, 0, length);
				}
				byte[] data = mByteArrayOutputStream.toByteArray();
				Parcel parcel = Parcel.obtain();
				parcel.unmarshall(data, 0, data.length);
				// unmarshall leaves the read position at the end of the data; without resetting it
				// to 0, readArrayList would start past the data.
				parcel.setDataPosition(0);
				// cl must be able to load the element classes written by saveParcelableList.
				parcelables = parcel.readArrayList(cl);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStreams(in);
			closeOutputStreams(mByteArrayOutputStream);
		}
		return parcelables;
	}

	/**
	 * 将text写入到文件, 若内容为空则生成一个空文件
	 * 
	 * @param text
	 *            需要保存的String文本<br>
	 * @param path
	 *            保存目录地址
	 * @return 保存是否成功 true成功； false失败
	 */
	public static boolean writeTextToFile(String text, File path) {
		boolean isSucceed = true;
		FileOutputStream fos = null;
		try {
			// A missing file is created first, so its parent folder must already exist; empty text
			// leaves an empty file.
			if (!path.exists()) {
				path.createNewFile();
			}
			fos = new FileOutputStream(path);
			// getBytes uses the platform default charset, which matches the decoding in
			// readFileToString.
			fos.write(text.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			isSucceed = false;
		} catch (IOException e) {
			e.printStackTrace();
			isSucceed = false;
		} finally {
			closeOutputStreams(fos);
		}
		return isSucceed;
	}

	/**
	 * 读取文件并解码成String(对于一般的读取文件操作,在读取文件前完全有必要做一下文件是否存在等有效性判断)
	 * 
	 * @param path
	 *            文件地址
	 * @return String 若文件不存在则为null
	 */
	public static String readFileToString(File path) {
		String resultString = null;
		// A null or missing path returns null without reading anything.
		if (path != null && path.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(path);
				byte[] bytes = new byte[1024];
				if (fis != null) {
					int bytesRead;
					ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
					while ((bytesRead = fis.read(bytes)) != -1) {
						byteOutStream.write(bytes, 0, bytesRead);
					}
					fis.close();
					byteOutStream.close();
					// The whole file is read into memory and decoded with the platform default
					// charset.
					resultString = new String(byteOutStream.toByteArray());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeStreams(fis);
			}
		}
		return resultString;
	}
}
