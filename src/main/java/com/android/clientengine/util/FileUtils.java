/*
 * Static helpers for Android file and stream I/O: text in the app's private storage, assets, and
 * paths under external storage; copying assets or streams to files; deleting files and directory
 * trees; Java-serialising objects and marshalling Parcelable lists; and loading or reshaping
 * bitmaps. Most methods catch exceptions, log them, and report failure as false, null or an empty
 * string rather than throwing. Each method opens its own streams and passes them in a finally
 * block to closeStreams, closeOutputStreams, closeReaders or closeWriters. Two static flags are
 * shared across calls: writePrivateFile and copyAssetToFile set and return lastOpSucceeded, while
 * copyAssetDir sets copySucceeded and copyAssetDirAsync returns it.
 */
package com.android.clientengine.util;

import com.bradenia.dafy.c2c.util.ImageIoHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.util.Log;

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

import org.apache.http.util.EncodingUtils;

/**
 * <p>Description: 文件相关操作。
 */
public class FileUtils {

    static File currentFile;
    static File baseDir;

    /**
     * Log tag passed to the Logger.logInfo and Log.i calls throughout this class.
     */
    static String TAG = "StreamUtil";

    /**
     * Replaced with a new builder on every getAppDir call; being static, it is one reference
     * shared by all callers.
     */
    private static StringBuilder pathBuilder;
    /**
     * Set and then returned by writePrivateFile and copyAssetToFile; as a static, it is shared by
     * every caller of both methods.
     */
    private static boolean lastOpSucceeded;//标志最近文件操作是否成功

    /**
     * 异步复制资产文件到指定路径
     *
     * @param assetName : 资产文件名
     * @param savePath  : 保存路径
     */
    public static void copyFileAsyncWithFlag(String assetName, String savePath, Context context, boolean needUpdate, String flag, boolean justIncache) {
        // Builds the task with all arguments passed through and calls execute; this method returns
        // at once and gives the caller no result or completion signal.
        new AssetsDownloadTask(assetName, savePath, context, needUpdate, flag, justIncache).execute(new Void[0]);
    }

    /**
     * 异步复制资产文件到指定路径
     *
     * @param assetName : 资产文件名
     * @param savePath  : 保存路径
     */
    public static void copyFileAsync(String assetName, String savePath, Context context, boolean append, boolean needUpdate) {
        // Like copyFileAsyncWithFlag but with a different task type; append and needUpdate are
        // only forwarded, and nothing is reported back.
        new ZipExtractorTask(assetName, savePath, context, append, needUpdate).execute(new Void[0]);
    }

    /**
     * 返回应用程序私有目录下所有文件名称的字符串数组
     *
     * @param context : 上下文
     * @return 文件名称数组
     */
    public static String[] listPrivateFiles(Context context) {
        // Lists the names in the app's private files directory, the same storage that
        // openFileOutput and openFileInput use below.
        return context.fileList();
    }

    /**
     * 删除应用程序私有目录下的指定文件
     *
     * @param context  : 上下文
     * @param fileName : 要删除的文件名
     * @return boolean 操作是否成功
     */
    public static boolean deletePrivateFile(Context context, String fileName) {
        // Context.deleteFile returns false when the named private file does not exist or cannot be
        // removed.
        return context.deleteFile(fileName);
    }

    /**
     * 将字符串写入应用程序的私有目录下的指定文本文件名
     *
     * @param context  : 上下文
     * @param fileName : 要保存的文件名
     * @param content  : 要写入的内容信息
     */
    public static boolean writePrivateFile(Context context, String fileName, String content) {
        // Reset before any I/O so that every exception path leaves the returned flag false.
        lastOpSucceeded = false;
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing content of the file instead of appending to it.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which is UTF-8 on Android and matches
            // the UTF-8 decoding in readPrivateFile.
            fos.write(content.getBytes());
            // Closed here before the flag is set, so a failing close counts as a failed write; the
            // second close in finally acts on a stream that is already closed.
            fos.close();
            lastOpSucceeded = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            lastOpSucceeded = false;
        } catch (IOException e) {
            e.printStackTrace();
            lastOpSucceeded = false;
        } finally {
            // Runs on every path, including when openFileOutput threw and fos is still null, which
            // closeOutputStreams skips.
            closeOutputStreams(fos);
        }

        return lastOpSucceeded;
    }

    /**
     * 读取文本文件信息
     *
     * @param filePath 文件物理路径
     * @return String : 文件读取的结果
     */
    public static String readFileContent(String filePath) {
        // readLine strips line terminators and the lines are appended without a separator, so a
        // file holding "a\nb" yields "ab".
        StringBuilder content = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(new File(filePath)));
            String line;
            try {
                // Any exception ends the loop and the method returns the lines gathered so far; a
                // missing file gives an empty string.
                while ((line = bufferedReader.readLine()) != null) {
                    content.append(line);
                }
            } catch (Exception e) {
                Log.e("[BRK] read line error", e.getMessage());
            }
        } catch (Exception e) {
            Log.e("[BRK] read line error", e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e("[BRK] close stream error", e.getMessage());
                }
            }
        }

        return content.toString();
    }

    /**
     * 从应用程序的私有目录下读取指定文本文件信息
     *
     * @param context  : 上下文
     * @param fileName : 要读取的文件名
     * @return String : 文件读取的结果
     */
    public static String readPrivateFile(Context context, String fileName) {
        FileInputStream fis = null;
        String content = "";
        byte[] buffer;
        try {
            fis = context.openFileInput(fileName);
            // The buffer is sized by available(), and a single read call fills it.
            buffer = new byte[fis.available()];
            fis.read(buffer);
            // EncodingUtils from org.apache.http decodes the bytes as UTF-8.
            content = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStreams(fis);
        }

        // An empty string means either an empty file or a failed read; callers cannot tell the two
        // apart.
        return content;
    }

    /**
     * Looks up this app's own ApplicationInfo and returns its display label cast to String; a
     * NameNotFoundException is only printed, and the label lookup still runs afterwards.
     */
    public static String getAppLabel(Context context) {
        ApplicationInfo appInfo = null;
        PackageManager pkgMgr = null;
        try {
            pkgMgr = context.getApplicationContext().getPackageManager();
            appInfo = pkgMgr.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (String) pkgMgr.getApplicationLabel(appInfo);
    }

    /**
     * 从应用程序的assets目录下读取指定文本文件
     *
     * @param context   : 上下文
     * @param assetName : 要读取的文件名
     * @return String : 文件读取的结果
     */
    public static String readAssetText(Context context, String assetName) {
        String content = "";
        try {
            // A missing asset makes open throw, which is caught below and gives the empty string.
            InputStream is = context.getResources().getAssets().open(assetName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole asset is collected in memory in 1 KB chunks before it is decoded.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            is.close();
            content = EncodingUtils.getString(baos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 将应用程序assets目录下的指定文件复制到指定路径
     *
     * @param context   : 上下文
     * @param assetName : 要读取的文件名
     * @param savePath  : 要复制文件的路径
     */
    public static boolean copyAssetToFile(Context context, String assetName, String savePath) {
        // Copies one asset byte for byte to an absolute savePath and returns true only if the
        // whole copy and flush succeed.
        boolean result = false;
        InputStream is = null;
        BufferedInputStream bis = null;

        Logger.logInfo(TAG, "开始复制文件");
        try {
            is = context.getResources().getAssets().open(assetName);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to open the asset returns false without touching the target file.
            return result;
        }

        if (is == null && savePath == null) {//参数异常
            Logger.logInfo(TAG, "复制文件时缺少参数 FileUtils.copyFile()");
        } else {//正常操作
            byte[] buffer = null;
            BufferedOutputStream bos = null;

            try {
                Logger.logInfo(TAG, "is.available() = " + is.available());
                Logger.logInfo(TAG, "savePath = " + savePath);

                bis = new BufferedInputStream(is);
                File saveFile = new File(savePath);
                // Any existing file is deleted and then recreated empty; the parent directory must
                // already exist, or createNewFile throws IOException and the method returns false.
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                saveFile.createNewFile();

                bos = new BufferedOutputStream(new FileOutputStream(saveFile));
                buffer = new byte[1024];
                int count = 0;
                //复制文件
                while ((count = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
                // Flushes the buffered bytes before the streams are closed in finally.
                bos.flush();
                Logger.logInfo(TAG, "成功复制文件");
                lastOpSucceeded = true;
            } catch (IOException e) {
                lastOpSucceeded = false;
                e.printStackTrace();
            } finally {
                // Closing bis also closes is, so the second close does nothing.
                closeStreams(bis, is);
                closeOutputStreams(bos);
            }
            // The return value comes from the shared static flag, not from a local variable.
            result = lastOpSucceeded;
        }

        return result;
    }

    /**
     * 获得外部存储器(SD卡，U盘等)目录。
     *
     * @return File 外部存储器目录。
     */
    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 获取本程序在外部存储器上的应用数据目录。
     *
     * @param appDataDirName 数据目录。
     * @return File 获取的数据目录。
     */
    public static File getAppDir(String appDataDirName) {
        // The directory is a fixed dot-prefixed folder joined to appDataDirName by the platform
        // separator; for example, "logs" gives <external root>/<folder>/logs.
        pathBuilder = new StringBuilder(".Card2Card_data");
        pathBuilder.append(File.separator).append(appDataDirName);
        File appDataDir = new File(getExternalStorageDir(), pathBuilder.toString());
        // The result of mkdirs is ignored, so the returned File can name a directory that was not
        // created; callers should check exists().
        if (!appDataDir.exists()) {
            appDataDir.mkdirs();
        }

        return appDataDir;
    }

    /**
     * 将输入流数据复制到指定文件路径下
     *
     * @param is       : 输入流
     * @param saveFile : 要复制文件的路径
     */
    public static void copyStreamToFile(InputStream is, File saveFile) {
        // Unlike copyStreamToExternal, missing parent directories are created and an existing file
        // is not deleted; FileOutputStream truncates it. Errors are only printed, and the method
        // returns nothing.
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        if (is == null && saveFile == null) {//参数异常
            Logger.logInfo(TAG, "复制文件时缺少参数 FileUtils.copyFile()");
        } else {//正常操作
            // This one log call uses Utils' simple class name as its tag instead of TAG.
            Logger.logInfo(Utils.class.getSimpleName(), "开始复制文件");
            try {
                Logger.logInfo(TAG, "is.available() = " + is.available());
                Logger.logInfo(TAG, "savePath = " + saveFile);

                bis = new BufferedInputStream(is);
                // Parents are created only when the target does not exist yet; getParentFile is
                // null for a bare file name.
                if (!saveFile.exists() && saveFile.getParentFile() != null) {
                    saveFile.getParentFile().mkdirs();
                }
                // The BufferedOutputStream is not flushed here; its close in closeOutputStreams
                // writes out the remaining buffered bytes.
                bos = new BufferedOutputStream(new FileOutputStream(saveFile));
                byte[] buffer = new byte[1024];
                int count = 0;
                //复制文件
                while ((count = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
                Logger.logInfo(TAG, "成功复制文件");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The caller's InputStream is closed here too, so the caller must not reuse it
                // after this call.
                closeStreams(bis, is);
                closeOutputStreams(bos);
            }
        }
    }

    /**
     * 复制资产文件到外部存储器(外部存储器就是用户手机系统之外的存储器，如SD卡)
     *
     * @param assetStream : 资产文件输入流
     * @param savePath    : 外部存储器下的相对保存路径
     */
    public static void copyStreamToExternal(InputStream assetStream, String savePath) {
        // savePath is relative to the external storage root; its parent directory must already
        // exist, because only the file itself is created.
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        if (assetStream == null && savePath == null) {//参数异常
            Logger.logInfo(TAG, "复制文件时缺少参数 FileUtils.copyFile()");
        } else {//正常操作
            Logger.logInfo(TAG, "开始复制文件");

            try {
                Logger.logInfo(TAG, "is.available() = " + assetStream.available());
                Logger.logInfo(TAG, "savePath = " + savePath);

                bis = new BufferedInputStream(assetStream);
                File saveFile = new File(getExternalStorageDir(), savePath);
                // Deleting and then recreating guarantees that the copy starts from an empty file.
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                saveFile.createNewFile();

                bos = new BufferedOutputStream(new FileOutputStream(saveFile));
                byte[] buffer = new byte[1024];
                int count = 0;
                //复制文件
                while ((count = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
                bos.flush();
                Logger.logInfo(TAG, "成功复制文件");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The caller's assetStream is closed here as well, so ownership of that stream
                // passes to this method.
                closeStreams(bis, assetStream);
                closeOutputStreams(bos);
            }
        }
    }

    /**
     * 异步处理指定的资产文件
     *
     * @param context        : 上下文
     * @param assetsFileName : 资产文件名
     */
    public static void extractAssetsAsync(Context context, String assetsFileName) {
        // Starts the task and returns immediately with no result.
        new AssetCopyTask(context, assetsFileName).execute(new Void[0]);
    }

    //标志最近一次资产文件复制是否成功
    static boolean copySucceeded;

    /**
     * 将Assets目录下指定文件复制到当前系统的指定目录
     *
     * @param context   : 上下文
     * @param assetName : 资产文件名
     * @param savePath  : 要复制文件的路径
     */
    public static boolean copyAssetDir(Context context, String assetName, String savePath) {
        // Copies the single asset named assetName to savePath/assetName and records the outcome in
        // the static copySucceeded, which it also returns.
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            Logger.logInfo(TAG, "in.available() = " + in.available());
            // Logs the size of a file with the same name in getFilesDir for comparison;
            // File.length() is 0 when that file is absent.
            Logger.logInfo(TAG, "data/ 下的大小为 = " + new File(context.getFilesDir(), assetName).length());
            // The savePath directory must already exist; an existing target file is truncated and
            // overwritten.
            out = new FileOutputStream(savePath + File.separator + assetName);
            // The buffer is sized by available(). For an empty asset the length is 0, read returns
            // 0, the loop condition > 0 fails at once, and an empty file is written.
            byte[] buffer = new byte[in.available()];
            int i = 0;
            while ((i = in.read(buffer)) > 0) {
                out.write(buffer, 0, i);
            }
            copySucceeded = true;
        } catch (IOException e) {
            // The exception is neither logged nor rethrown; only the flag records the failure.
            copySucceeded = false;
        } finally {
            closeStreams(in);
            closeOutputStreams(out);
        }

        return copySucceeded;
    }

    /**
     * 将Assets目录下指定文件复制到当前系统的指定目录
     *
     * @param context : 上下文
     * @param fileDir : 资产目录名
     * @param destDir : 复制目标目录
     * @param append  : 是否追加复制目标目录，即最终的复制目标目录= 复制目标目录 + 文件目录
     */
    public static boolean copyAssetDirAsync(Context context, String fileDir, String destDir, boolean append) {
        // Returns whatever copySucceeded holds when the task is started, which comes from the most
        // recent copyAssetDir call, not from the task just launched.
        new AssetDirCopyTask(destDir, fileDir, append, context).execute(new Void[0]);

        return copySucceeded;
    }

    /**
     * 删除一个目录(可以是空目录或非空目录)
     *
     * @param dirName 要删除的目录名称的完整路径名
     * @return 删除目录是否成功；true表示成功
     */
    public static boolean deleteDirectoryByPath(String dirName) {
        // A null or non-existent path returns false without touching the disk.
        boolean result = false;
        if (dirName != null) {
            File dir = new File(dirName);
            if (dir.exists()) {
                result = deleteDirectory(dir);
            }
        }
        return result;
    }

    /**
     * 删除一个目录(可以是空目录或非空目录)
     *
     * @param dir 要删除的目录文件对象
     * @return 删除目录是否成功；true表示成功
     */
    public static boolean deleteDirectory(File dir) {
        boolean result = false;
        //判断目录是否存在
        if (dir == null || !dir.exists()) {
            return result;
        }
        //删除文件夹前先删除文件夹里面的文件
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Subdirectories recurse through deleteDirectoryByPath back into deleteDirectory.
            // Child results are ignored, but any child that remains makes the dir.delete below
            // fail and the method return false.
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    deleteDirectoryByPath(file.getPath());
                } else {
                    file.delete();
                }
            }
            try {
                // File.delete only removes an empty directory, so this succeeds only after every
                // child above was removed.
                if (!dir.delete()) {
                    Logger.logInfo(TAG, "文件夹删除失败 " + dir.getPath());
                    return result;
                }
            } catch (Exception e) {
                Logger.logInfo(TAG, "文件夹删除失败，删除时出现异常 " + dir.getPath());
                return result;
            }
            Log.i(TAG, "文件夹删除成功] " + dir.getPath());
            result = true;
        }

        return result;
    }

    /**
     * 递归删除指定文件夹及其文件
     * 注：不仅可以删除非空文件夹，也能删除空文件夹
     *
     * @param path 要删除的文件夹或文件的路径
     */
    //递归方法删除文件夹
    public static void deleteRecursively(File path) {
        // Accepts a file or a directory and returns nothing; a path that is neither, such as a
        // missing one, is left alone.
        if (path.isFile()) { // 如果是文件则删除
            Log.i(TAG, "文件夹删除成功+++ " + path.getPath());
            path.delete();
        } else if (path.isDirectory()) { // 文件夹
            File[] files = path.listFiles();
            // 如果文件夹为空时，就删除此空文件夹
            if (files == null || files.length == 0) {
                path.delete();
                return;
            }

            // Children are removed depth-first so that each directory is empty by the time its own
            // delete runs.
            for (File file : files) {
                // 递归删除文件夹内文件的方法
                deleteRecursively(file);
            }
            // 删除完文件后再删除空文件夹
            path.delete();
        }
    }

    /**
     * 删除指定的文件
     *
     * @param filePath 要删除的文件路径名
     * @return 删除成功返回true，否则返回false
     */
    public static boolean deleteFileByPath(String filePath) {
        // Only existing regular files are passed to deleteFile; directories and missing paths are
        // logged and give false.
        boolean result = false;
        File file = new File(filePath);
        //如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            result = deleteFile(file);
        } else {
            Logger.logInfo(TAG, "删除失败，文件不存在 " + file.getPath());
        }

        return result;
    }

    /**
     * 删除指定文件
     *
     * @param file 要删除的文件对象
     * @return 删除是否成功；true表示成功
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        // A null file is logged and returns false; a missing file or a directory falls through
        // silently to false.
        if (file == null) {
            Logger.logInfo(TAG, "删除失败，文件不存在");
        } else if (file.exists() && file.isFile()) {
            try {
                // After delete reports success, existence is checked again, and true is returned
                // only if the file is really gone.
                if (file.delete()) { //删除文件
                    if (file.exists()) {
                        Logger.logInfo(TAG, "文件数据已清空，但文件仍然存在 " + file.getPath());
                    } else {
                        Logger.logInfo(TAG, "文件删除成功 " + file.getPath());
                        result = true;
                    }
                }
            } catch (Exception e) {
                Logger.logInfo(TAG, "文件删除失败，删除时出现异常 " + file.getPath());
            }
        }

        return result;
    }

    /**
     * 将指定的字符串文本信息(按需经Base64DesCrypto处理后)写入到文件中去。
     *
     * @param textStr : 要写入的文本字符串信息
     * @param text    : 要写入的文件路径名
     * @param encode  : 是否先经Base64DesCrypto处理
     */
    public static void writeTextFile(String textStr, String text, boolean encode) {
        // Writes to the path given in text. When encode is set, the string first goes through
        // Base64DesCrypto.encryptWithDefaultKey. FileWriter truncates any existing file, and
        // errors are only printed.
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            if (encode) {
                textStr = Base64DesCrypto.encryptWithDefaultKey(textStr);
            }
            // The text is re-split by readLine and each line is written followed by newLine. For
            // example, "a\nb" is written as "a", a line separator, "b", a line separator, so a
            // trailing separator is always added.
            br = new BufferedReader(new StringReader(textStr));
            bw = new BufferedWriter(new FileWriter(text));
            String line = null;
            while ((line = br.readLine()) != null) {
                bw.write(line);
                bw.newLine();
                // Flushes after each line, so a failure partway leaves the lines written so far on
                // disk.
                bw.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeReaders(br);
            closeWriters(bw);
        }
    }

    /**
     * 读取指定的文本文件路径名中的文件数据；并对数据进行解密操作。
     *
     * @param text   : 要读取的文本文件路径名
     * @param encode : 是否解密
     * @return 返回的信息字符串
     */
    public static String readTextFile(String text, boolean encode) {
        //读取结果
        String textStr = null;
        // Lines are joined without separators, so text written by writeTextFile as "a\nb" reads
        // back as "ab". Decryption, when requested, runs on that joined string.
        StringBuffer sb = null;
        //读取流
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(text));
            sb = new StringBuffer();
            String line = null;
            try {
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                textStr = sb.toString();
                if (encode) {
                    textStr = Base64DesCrypto.decryptWithDefaultKey(textStr);
                }
            } catch (IOException e) {
                Logger.logInfo(TAG, "登录信息文件数据读取失败：" + e.toString());
            }
        } catch (FileNotFoundException e) {
            // A missing file, or an IOException while reading, leaves textStr null, which is what
            // the method returns.
            Logger.logInfo(TAG, "登录信息文件未找到：" + e.toString());
        } finally {
            closeReaders(br);
        }

        return textStr;
    }

    /**
     * 关闭读取流
     *
     * @param readers : Reader集合/数组
     */
    public static void closeReaders(Reader... readers) {
        // Null entries are skipped, and each closed entry is set to null in the varargs array
        // only, not in the caller's variables. The first IOException ends the loop, so later
        // entries are not closed.
        try {
            for (int i = 0; i < readers.length; i++) {
                if (readers[i] != null) {
                    readers[i].close();
                    readers[i] = null;
                }
            }
        } catch (IOException e) {
            Logger.logInfo(TAG, "关闭读取流(Reader)失败: " + e.toString());
        }
    }

    /**
     * 关闭写入流
     *
     * @param writers : Writer集合/数组
     */
    public static void closeWriters(Writer... writers) {
        // Same rules as closeReaders: null entries are skipped, and an IOException stops the loop
        // at the failing writer.
        try {
            for (int i = 0; i < writers.length; i++) {
                if (writers[i] != null) {
                    writers[i].close();
                    writers[i] = null;
                }
            }
        } catch (IOException e) {
            Logger.logInfo(TAG, "关闭写入流(Writer)失败: " + e.toString());
        }
    }

    /**
     * 关闭输入流
     *
     * @param inputStreams : InputStream集合/数组
     */
    public static void closeStreams(InputStream... inputStreams) {
        // Same rules as closeReaders; callers pass a wrapper and its inner stream together, and a
        // second close on an already closed stream does nothing.
        try {
            for (int i = 0; i < inputStreams.length; i++) {
                if (inputStreams[i] != null) {
                    inputStreams[i].close();
                    inputStreams[i] = null;
                }
            }
        } catch (IOException e) {
            Logger.logInfo(TAG, "关闭输入流(InputStream)失败: " + e.toString());
        }
    }

    /**
     * 关闭输出流
     *
     * @param outputStreams : OutputStream集合/数组
     */
    public static void closeOutputStreams(OutputStream... outputStreams) {
        // Same rules as closeReaders; closing a BufferedOutputStream or ObjectOutputStream here
        // flushes its pending bytes first.
        try {
            for (int i = 0; i < outputStreams.length; i++) {
                if (outputStreams[i] != null) {
                    outputStreams[i].close();
                    outputStreams[i] = null;
                }
            }
        } catch (IOException e) {
            Logger.logInfo(TAG, "关闭输出流(OutputStream)失败: " + e.toString());
        }
    }

    /**
     * 从应用程序私有目录中读取指定文本文件并给出解密后的原始信息。
     *
     * @param context  : 上下文
     * @param fileName : 文件名称
     * @param encode   : 是否解密
     * @return String 解密后的信息；出错时返回null。
     */
    public static String readPrivateText(Context context, String fileName, boolean encode) {
        // Unlike readPrivateFile, any failure, including one in decryption, returns null instead
        // of an empty string.
        InputStream input = null;
        String content = null;
        try {
            input = context.openFileInput(fileName);
            int len = input.available();
            byte[] bytes = new byte[len];
            //按偏移循环读取，直到填满缓冲区或到达文件末尾
            int offset = 0;
            int count;
            // Reads at increasing offsets until len bytes arrive or the stream ends. For example,
            // with len 10, a first read of 6 sets offset 6, a second read of 4 sets offset 10, and
            // the loop stops.
            while (offset < len && (count = input.read(bytes, offset, len - offset)) != -1) {
                offset += count;
            }
            content = new String(bytes, "utf-8");
            if (encode) {
                // When encode is set, decryption uses Base64DesCrypto.decryptString with a fixed
                // key literal, not the default key used by readTextFile.
                content = Base64DesCrypto.decryptString(content, "ENCRYPTION_KEY_PLACEHOLDER");
            }

        } catch (Exception e) {
            e.printStackTrace();
            content = null;
        } finally {
            closeStreams(input);
        }

        return content;
    }

    /**
     * 从给定的全路径名中加载Bitmap对象。
     *
     * @param pathName : 图片文件路径
     * @return Bitmap : 从图片文件加载得到的Bitmap对象
     */
    public static Bitmap loadBitmapFile(String pathName) {
        Bitmap bmp = null;
        if (pathName == null) {
            // A null path is only logged and returns null.
            Logger.logInfo(TAG, "userIconUrl = " + pathName);
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(pathName);
                // decodeStream returns null when the file's data cannot be decoded as an image;
                // only FileNotFoundException is caught.
                bmp = BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closeStreams(fis);
            }
        }

        return bmp;
    }

    /**
     * 从输入流中加载Bitmap对象。
     *
     * @param stream : 图片输入流
     * @return Bitmap : 从图片输入流加载得到的Bitmap对象
     */
    public static Bitmap decodeBitmap(InputStream stream) {
        // A null stream gives null without calling the decoder; the stream is not closed here, so
        // the caller still owns it.
        return stream == null ? null : BitmapFactory.decodeStream(stream);
    }

    /**
     * 根据当前时间生成PNG格式文件的名称。
     *
     * @return String 生成的文件名称。
     */
    public static String generatePngName() {
        StringBuffer buffer = new StringBuffer();
        // Strips "-" and ":" from the current date-time string and turns spaces into underscores;
        // for example, "11-22 33:44" becomes "1122_3344.png". Two calls within the same time value
        // produce the same name.
        buffer.append(Utils.currentDateTime().replaceAll("-", "").replace(":", "").replaceAll(" ", "_"))
                .append(".png");
        return buffer.toString();
    }

    /**
     * 根据当前时间生成指定类型格式文件的名称。
     *
     * @param type 要生成的文件格式；如jpg,xml,txt等。
     * @return String 生成的文件名称。
     */
    public static String generateFileName(String type) {
        // Uses the same timestamp transformation as generatePngName, followed by "." and type; for
        // example, type "jpg" gives a name ending in ".jpg".
        return new StringBuffer().append(Utils.currentDateTime().replaceAll("-", "").replace(":", "").replaceAll(" ", "_"))
                .append("." + type).toString();
    }

    /**
     * 获取位图对象所占用内存。
     *
     * @param bmp : Bitmap对象
     * @return int Bitmap对象所占用内存大小
     */
    @SuppressLint("NewApi")
    public static int getBitmapSize(Bitmap bmp) {
        if (bmp == null) {
            return 0;
        }
        // getByteCount exists from API 12 on, and older versions compute the same value; for
        // example, a 100x50 ARGB_8888 bitmap has 400 row bytes × 50 rows = 20000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            return bmp.getByteCount();
        }
        // Pre HC-MR1
        return bmp.getRowBytes() * bmp.getHeight();
    }

    /**
     * 从外部存储设备中根据指定的
     * 图片路径名加载将其转化为Drawable类型数据。
     *
     * @param pathName 图片路径名；相对于外部存储器目录。
     * @return Drawable 转化后得到的Drawable对象。
     */
    public static Drawable loadDrawable(String pathName) {
        // pathName is resolved against the external storage root, and ImageIoHelper converts the
        // opened stream; a null path or a missing file gives null.
        FileInputStream fis = null;
        Drawable drawable = null;
        if (pathName != null) {
            File file = new File(getExternalStorageDir(), pathName);
            Logger.logInfo(TAG, "path = " + file.getPath());
            try {
                fis = new FileInputStream(file);
                if (fis != null) {
                    drawable = ImageIoHelper.getInstance().streamToDrawable(fis);
                }
            } catch (FileNotFoundException e) {
                Logger.logInfo(TAG, "用户头像地址无效: " + e.toString());
            } finally {
                closeStreams(fis);
            }
        }

        return drawable;
    }

    /**
     * 从外部存储设备中根据指定的图片路径名加载图片文件。
     *
     * @param filePath 图片路径名；相对于外部存储器目录。
     * @return Bitmap 位图对象。
     */
    public static Bitmap loadBitmap(String filePath) {
        // Same lookup as loadDrawable, but it decodes to a Bitmap and catches every exception,
        // printing it and returning null.
        FileInputStream fis = null;
        Bitmap bmp = null;
        if (filePath != null) {
            File file = new File(getExternalStorageDir(), filePath);
            try {
                fis = new FileInputStream(file);
                if (fis != null) {
                    bmp = ImageIoHelper.getInstance().decodeBitmap(fis);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeStreams(fis);
            }
        }

        return bmp;
    }

    /**
     * 创建带有圆角效果的图像。
     *
     * @param source : 源图片
     * @param radius : 图像圆角半径
     * @return Bitmap 带圆角效果的图片。
     */
    public static Bitmap toRoundedCorners(Bitmap source, int radius) {
        // Draws onto a new ARGB_8888 bitmap of the same size, so the corners can be transparent;
        // the source bitmap is not changed.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);
        final float roundPx = radius;

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so that only the rounded rectangle has alpha.
        canvas.drawARGB(0, 0, 0, 0);
        //绘制圆角矩形框
        paint.setColor(Color.WHITE);
        // The same radius is used on both axes, so the corners are circular arcs.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        //设置混合模式，只保留与圆角矩形重叠的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //绘制圆角图像
        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }

    /**
     * 通过Java序列化将可序列化对象保存到存储设备中。
     *
     * @param obj  要序列化的可序列化对象。
     * @param path 要序列化到哪里。
     * @return boolean 序列化操作是否成功；true表示成功。
     */
    public static boolean serializeObject(Object obj, String path) {
        // obj must be Serializable, or writeObject throws; that exception is caught and the method
        // returns false. An existing file at path is overwritten.
        boolean result = true;
        OutputStream os = null;
        ObjectOutputStream out = null;
        try {
            os = new FileOutputStream(path);
            out = new ObjectOutputStream(os);
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // out is closed before os, so the object stream flushes its buffered data into the
            // file stream before that stream closes.
            closeOutputStreams(out, os);
        }

        return result;
    }

    /**
     * 从外部存储设备中反序列化到可序列化对象。
     *
     * @param path 要从哪里反序列化。
     * @return Object 反序列化得到对象。
     */
    public static Object deserializeObject(String path) {
        // Any failure, including a missing class during readObject, returns null; the caller must
        // cast the result to the expected type.
        Object obj = null;
        FileInputStream fis = null;
        ObjectInputStream oin = null;
        try {
            fis = new FileInputStream(path);
            oin = new ObjectInputStream(fis);
            obj = oin.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStreams(oin, fis);
        }

        return obj;
    }

    /**
     * 保存Parcelable集合到指定文件。
     *
     * @param context : 上下文
     * @param fileName : 文件名称
     * @param data : 要保存的Parcelable集合
     *
     * @return boolean 保存操作是否成功
     */
    @SuppressLint("Recycle")
    public static boolean saveParcelableList(Context context, String fileName, List<Parcelable> data) {
        FileOutputStream fos = null; //文件输出流
        Parcel parcel = null; //Parcel对象
        boolean isParcelable = true;
        try {
            // The instanceof check is false only for a null list, which returns false without
            // creating a file.
            if (data instanceof List<?>) {
                fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                parcel = Parcel.obtain();
                // writeList stores the elements in the Parcel, and marshall turns its contents
                // into the raw bytes written to the private file.
                parcel.writeList(data);
                fos.write(parcel.marshall());
            } else {
                isParcelable = false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isParcelable = false;
        } catch (IOException e) {
            e.printStackTrace();
            isParcelable = false;
        } finally {
            closeOutputStreams(fos);
        }

        return isParcelable;
    }

    /**
     * 从指定文件中加载Parcelable集合对象。
     *
     * @param context : 上下文
     * @param fileName : 文件名称
     * @param clazzLoader : 集合中对象的ClassLoader
     *
     * @return List<Parcelable> Parcelable集合对象；可能返回null。
     */
    @SuppressLint("Recycle")
    public static List<Parcelable> loadParcelableList(Context context, String fileName, ClassLoader clazzLoader) {
        FileInputStream fis = null;//文件输入流
        ByteArrayOutputStream baos = null;//字节数组输出流
        Parcel parcel = null; //Parcel对象
        List<Parcelable> pl = null;
        try {
            // Reads back the bytes written by saveParcelableList; a missing file or I/O error
            // returns null.
            fis = context.openFileInput(fileName);
            if(fis != null) {
                //每次读取4KB
                byte[] buffer = new byte[1024 * 4];
                int bytesRead; //读取字节数
                baos = new ByteArrayOutputStream();
                //将byte读入到字节数组输出流baos中。
                while ((bytesRead = fis.read(buffer)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                byte[] bytes = baos.toByteArray(); //字节数组
                parcel = Parcel.obtain();
                // unmarshall leaves the data position at the end of the bytes, so the reset on the
                // next line is needed, or readArrayList would find nothing to read.
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0); // 将偏移量设置为0，准备读取
                // clazzLoader must be able to load the element classes that were written.
                pl = parcel.readArrayList(clazzLoader);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStreams(fis);
            closeOutputStreams(baos);
        }

        return pl;
    }

    /**
     * 将一个字符串写入到文件中
     *
     * @param str  将要写入的字符串
     * @param file 文件写入的路径
     * @return 写入是否成功
     */
    public static boolean writeStringToFile(String str, File file) {
        // createNewFile requires the parent directory to exist; FileOutputStream then truncates
        // the file, and getBytes uses the default charset.
        boolean result = true;
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(str.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeOutputStreams(fos);
        }
        return result;
    }

    /**
     * 将文件转换成字符串
     *
     * @param file 文件
     * @return 文件内容；文件不存在或读取失败时返回null
     */
    public static String readFileToString(File file) {
        // Returns null for a null or missing file, and also when reading fails.
        String result = null;
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                if (fis != null) {
                    byte[] bytes = new byte[1024];
                    int bytesRead; //读取字节数
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //将byte读入到字节数组输出流baos中。
                    while ((bytesRead = fis.read(bytes)) != -1) {
                        baos.write(bytes, 0, bytesRead);
                    }
                    // Closed explicitly on success; the close in finally then acts on an already
                    // closed stream.
                    fis.close();
                    baos.close();

                    // Decoded with the default charset, matching the encoding used by
                    // writeStringToFile.
                    result = new String(baos.toByteArray());
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStreams(fis);
            }
        }
        return result;
    }

}
