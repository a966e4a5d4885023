/*
 * Converts images between byte arrays, streams, Bitmaps and Drawables, and loads Bitmaps from a
 * content Uri, a file path or a URL. Most conversions go through Bitmap. A Drawable is first drawn
 * into an ARGB_8888 bitmap, and a Bitmap becomes bytes or a stream by PNG compression, so
 * drawableToStream and drawableToBytes both chain drawableToBitmap with a PNG step. The URL loader
 * keeps decoded bitmaps in the shared static userIconCache, keyed by an MD5 of the URL, so a
 * repeated URL found there skips the network.
 */
package com.bradenia.dafy.c2c.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bradenia.dafy.c2c.C2cApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageIoHelper {
    private final static String logTag = "IOFormat";

    /**
     * Created eagerly, so getInstance normally returns this same object; the null branch only
     * rebuilds it if the field has been cleared.
     */
    private static ImageIoHelper instance = new ImageIoHelper();

    public static ImageIoHelper getInstance() {
        if (instance == null) {
            instance = new ImageIoHelper();
            return instance;
        }
        return instance;
    }

    /**
     * 把二进制转换为输入流
     *
     * @param buffer
     * @return inputStream
     */
    public InputStream toInputStream(byte[] buffer) {
        return new ByteArrayInputStream(buffer);
    }

    /**
     * 把输入流转换为二进制
     *
     * @param is
     * @return bytes, or null on error
     */
    public byte[] readBytes(InputStream is) {
        // Copies the stream in 1024-byte chunks until read returns -1; the stream is left open,
        // and any read error yields null instead of a partial array.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;

        try {
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                bytes.write(buffer, 0, length);
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把Bitmap转换为InputStream
     *
     * @param bitmap
     * @return inputStream
     */
    public InputStream bitmapToStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return isBm;
    }

    /**
     * 把Bitmap转换为InputStream，with quality
     *
     * @param bitmap
     * @param quality
     * @return inputStream
     */
    public InputStream bitmapToStreamWithQuality(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return isBm;
    }

    /**
     * Returns null for a null stream, for data BitmapFactory cannot decode, or when decoding
     * throws; the exception is logged, not rethrown.
     */
    public Bitmap decodeBitmap(InputStream is) {
        Bitmap bitmap = null;
        try {
            if (is != null)
                bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            LogUtils.log(logTag, "BitmapFactory.decodeStream(is) 发生异常 " + e.toString());
        }

        return bitmap;
    }

    /**
     * 把Drawable转换为InputStream
     *
     * @param drawable
     * @return drawable == null ? null : inputStream
     */
    public InputStream drawableToStream(Drawable drawable) {
        return drawable == null ? null : bitmapToStream(drawableToBitmap(drawable));
    }

    /**
     * 把InputStream转换为Drawable
     *
     * @param is
     * @return is == null ? null : drawable
     */
    public Drawable streamToDrawable(InputStream is) {
        return is == null ? null : bitmapToDrawable(decodeBitmap(is));
    }

    /**
     * 把Drawable转换为二进制
     *
     * @param drawable
     * @return drawable == null ? null : byteArray
     */
    public byte[] drawableToBytes(Drawable drawable) {
        return drawable == null ? null : bitmapToBytes(drawableToBitmap(drawable));
    }

    /**
     * 把二进制转换为Drawable
     *
     * @param bytes
     * @return bytes == null ? null : Drawable
     */
    public Drawable bytesToDrawable(byte[] bytes) {
        return bytes == null ? null : bitmapToDrawable(bytesToBitmap(bytes));
    }

    /**
     * 把Bitmap转换为二进制
     *
     * @param bitmap
     * @return PNG byteArray
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 把二进制转换为Bitmap
     *
     * @param bytes
     * @return bytes.length == 0 ? null : bitmap
     */
    public Bitmap bytesToBitmap(byte[] bytes) {
        // Expects a non-null array (bytesToDrawable checks this first); an empty one gives null
        // without calling the decoder, and undecodable bytes also give null from decodeByteArray.
        return bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 把Drawable转换为Bitmap
     *
     * @param drawable
     * @return bitmap of the drawable's intrinsic size (1 pixel where it has none), transparency kept
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no natural size,
        // such as a plain color, so max with 1 turns that into a 1x1 bitmap rather than an invalid
        // size passed to createBitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap so the drawable fills the whole canvas; otherwise it draws
        // within whatever bounds it last had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把Bitmap转换为Drawable
     *
     * @param bitmap
     * @return new BitmapDrawable(bitmap)
     */
    public Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * Opens the Uri through the ContentResolver and decodes it directly. If that yields null, it
     * reads the rest of the same stream with readFully and tries decodeByteArray, returning null
     * when that also fails. A missing file is logged and gives null, and the stream is passed to
     * FileUtils.closeStreams on every exit.
     */
    public Bitmap loadBitmapFromUri(Context context, Uri uri) {
        InputStream is = null;
        try {
            Bitmap bmPic = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                LogUtils.log(logTag, "uri.getPath() = " + uri.getPath());
                if (is != null) {
                    bmPic = BitmapFactory.decodeStream(is);

                    if (bmPic == null) {
                        try {
                            byte[] bos = readFully(is);
                            int len = bos.length;
                            // An empty remainder skips the second decode, leaving bmPic null,
                            // which is what gets returned.
                            if (len > 0) {
                                bmPic = BitmapFactory.decodeByteArray(bos, 0, len);
                                if (bmPic == null)
                                    return null;
                            }
                        } catch (Exception e) {
                            LogUtils.log(logTag, "第二种方法失败 " + e.toString());
                        }

                    }
                }
                return bmPic;
            } catch (FileNotFoundException e) {
                LogUtils.log(logTag, "" + e.toString());
            }
        } finally {
            FileUtils.closeStreams(new InputStream[]{is});
        }
        return null;
    }

    /**
     * Returns null for a null or empty path, for an undecodable file, or when decodeFile throws,
     * since that exception is swallowed.
     */
    public static Bitmap loadBitmapFromFile(String logoPath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(logoPath)) {
            try {
                bitmap = BitmapFactory.decodeFile(logoPath);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * Reads to end of stream in 1024-byte chunks, then closes both the buffer and the input, so
     * callers must not reuse the stream; read errors propagate to the caller.
     */
    public static byte[] readFully(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int cnt = 0;
        while ((cnt = in.read(buffer)) != -1) {
            bos.write(buffer, 0, cnt);
        }
        bos.close();
        in.close();
        return bos.toByteArray();
    }

    /**
     * 获取一个Bitmap
     *
     * @param urlPath 路径
     * <p/>
     * if has cache, return cache
     * @return bitmap, or null on failure
     */

    public static Bitmap loadBitmapFromUrl(String urlPath) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(urlPath))
            return bitmap;

        // The cache is consulted only when it exists; the key is the MD5 of the full URL string,
        // the same key used when storing below.
        if (C2cApp.userIconCache != null) {
            String tempPath = urlPath;
            String md5key = Md5Util.md5(tempPath);
            bitmap = C2cApp.userIconCache.get(md5key);
            if (bitmap != null) {
                return bitmap;
            }
        }
        try {
            HttpURLConnection connection = null;
            URL url = new URL(urlPath);
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 6000 ms; reads use the connection's default.
            connection.setConnectTimeout(6 * 1000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            InputStream is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            // Only successful decodes are cached, so a URL that fails is fetched again the next
            // time.
            if (bitmap != null && C2cApp.userIconCache != null) {
                String md5key = Md5Util.md5(urlPath);
                C2cApp.userIconCache.put(md5key, bitmap);
            }

            is.close();

        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }
}
