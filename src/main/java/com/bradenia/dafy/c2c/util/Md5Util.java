/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters. The two methods
 * differ only in the charset used to encode the input and in how failure is reported.
 */
package com.bradenia.dafy.c2c.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class Md5Util {
	 /**
   * 计算MD5，使用平台默认编码
   */
  public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across devices.
            byte[] b = digest.digest(s.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte element : b) {
                int i = element & 0xff;
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // On failure the caller gets an empty string, not null.
            return "";
        }
    }
  
  public static String md5Utf8(String msg) {

  	String digestStr = "";
  	
  	try {
  		MessageDigest digest = MessageDigest.getInstance("MD5");
  		digest.update(msg.getBytes("utf-8"));
  		StringBuffer sb = new StringBuffer();
  		byte[] messageDigest = digest.digest();

  		for (int i = 0; i < messageDigest.length; i++) {
  			int j = messageDigest[i] & 255;

  			if (j < 16) {
  				// 高四位若为0，则显示为"0"+下四位
  				sb.append('0');
  			}
  			sb.append(Integer.toHexString(j));
  		}
  		digestStr = sb.toString();
  	} catch (Exception e) {

  	}

  	return digestStr;
  }
}
