/*
 * Hands certificate and signature work to RsaCipher, and holds a private helper that writes a
 * message to a log file on external storage. loadCertificate opens the bundled DER asset as two
 * streams and passes both, with the caller's path, to RsaCipher.encryptWithStreams. The other two
 * public methods pass their arguments unchanged to RsaCipher.
 */
package com.welmebex.mp.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Description: 证书工具方法
 * 
 */
public class CertificateUtils {
    public static String loadCertificate(final Context context,
            final String path) {
        // Both streams start as null, so if opening the asset fails, any stream not yet opened
        // reaches RsaCipher as null.
        DataInputStream pemCertificateFile = null;
        DataInputStream publicKeyFile = null;

        try {
            // Each open call yields an independent stream over the same asset, so the two
            // DataInputStreams do not share a read position.
            InputStream is = context.getAssets().open(
                    "TestPayeasePublic.der");
            pemCertificateFile = new DataInputStream(is);
            is = context.getAssets().open("TestPayeasePublic.der");
            publicKeyFile = new DataInputStream(is);

        } catch (IOException e) {
            e.printStackTrace();
            // After a failure the second stream is forced to null, but the encryption call below
            // still runs with whatever streams were opened.
            publicKeyFile = null;
        }
        String str = null;
        str = RsaCipher.encryptWithStreams(pemCertificateFile,
                publicKeyFile, path);
        return str;
    }

    public static String encryptData(final String data) {
        return RsaCipher.decryptDefault(data);
    }

    public static boolean verifySignature(final String data,
            final String signature) {
        return RsaCipher.verifySignature(data, signature);
    }

    // Writes the message to a timestamped log file on external storage
    private static String writeCrashLog(final String msg) {
        String filename = null;
        final StringBuffer sb = new StringBuffer();
        sb.append(msg);
        try {
            final long timestamp = System.currentTimeMillis();
            // The current time in milliseconds gives each call its own file name, for example
            // crashaass--1700000000000.log.
            filename = "crashaass--" + timestamp + ".log";
            // The file is written only when external storage is mounted; otherwise nothing is
            // written, but the generated file name is still returned.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                final String path = Environment.getExternalStorageDirectory()
                        .toString() + "/lottery/logcat/";
                final File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                final FileOutputStream fos = new FileOutputStream(path
                        + filename);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (final Exception e) {
            // Any exception while opening or writing the file makes the method return null instead
            // of a file name.
            filename = null;
        }
        return filename;
    }

}
