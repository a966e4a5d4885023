/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters. md5
 * encodes the input with the platform default charset and md5Utf8 with UTF-8, so they agree only
 * where those encodings give the same bytes. md5 returns an empty string only when MD5 is
 * unavailable. md5Utf8 returns one on any exception.
 */
package com.android.clientengine.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5Utils
 * <br/> MD5加密的两种算法
 */
public class Md5Utils {
    public static String md5(String string) {
        String result = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(string.getBytes());

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking makes the byte non-negative before formatting. For example, byte -1
                // becomes 255 and prints "ff" instead of "ffffffff".
                int bt = bytes[i] & 0xff;
                String ss = Integer.toHexString(bt);

                // toHexString drops leading zeros, so values below 16 get a "0" pad. For example,
                // byte 10 prints as "a" and is written "0a".
                if (ss.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(ss);
            }
            result = stringBuffer.toString();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * MD5加密，输入按UTF-8编码
     * @param string 需要加密的字符串
     * @return MD5加密后的密文
     */
    public static String md5Utf8(String string) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes("utf-8"));

            StringBuffer hexString = new StringBuffer();
            byte [] bytes = messageDigest.digest();

            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            result = hexString.toString();
        }
        catch (Exception e) {
            // 出错时返回空字符串
        }
        return result;
    }
}
