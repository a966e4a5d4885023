/*
 * Encrypts and decrypts strings with Triple DES through the JCE "DESede" cipher, and carries the
 * ciphertext as Base64 text built from two lookup tables of its own. encryptString turns the key
 * and plaintext into bytes, encrypts them with encrypt3Des and encodes the result with
 * encodeBase64. decryptString runs the reverse path through decodeBase64, decrypt3Des and a UTF-8
 * decode. Both tables are built once at class load and are only read afterwards. Hex conversion
 * helpers and wrappers that use the class's fixed key sit alongside.
 */
package com.android.clientengine.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESC：进行Base64 DES3加密解密的工具类
 */
@SuppressLint("DefaultLocale")
public class Base64DesCrypto
{
	private static final char[] ENCODE_TABLE = buildEncodeTable();
	/**
	 * Indexed by character code 0 to 255. It holds the 6-bit value for each alphabet character,
	 * 127 for the '=' padding and -1 for everything else.
	 */
	private static final byte[] DECODE_TABLE = buildDecodeTable();

	/**
	 * Base64编码表
	 * 
	 * @return
	 */
	private static char[] buildEncodeTable()
	{
		char[] encodeTable = new char[64];
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++)
		{
			encodeTable[i++] = c;
		}

		for (char c = 'a'; c <= 'z'; c++)
		{
			encodeTable[i++] = c;
		}

		for (char c = '0'; c <= '9'; c++)
		{
			encodeTable[i++] = c;
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';

		return encodeTable;
	}

	private static byte[] buildDecodeTable()
	{
		byte[] decodeTable = new byte[256];
		for (int i = 0; i < 256; i++)
		{
			decodeTable[i] = -1;
		}

		for (int i = 'A'; i <= 'Z'; i++)
		{
			decodeTable[i] = (byte) (i - 'A');
		}

		for (int i = 'a'; i <= 'z'; i++)
		{
			decodeTable[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '0'; i <= '9'; i++)
		{
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		decodeTable['='] = 127;

		return decodeTable;
	}

	/**
	 * 获取Base64编码后的某一组6比特在编码表中对应的字符
	 * 
	 * @param bits6
	 *            6比特的某组数据
	 * @return 该组数据对应的Base64字符
	 */
	protected static char encodeSixBit(int bits6)
	{
		// The 0x3F mask keeps the low six bits, which also drops the sign bits that shifting a
		// negative byte carries in.
		return ENCODE_TABLE[bits6 & 0x3F];
	}

	/**
	 * DESC:利用Base64编码表，将字节数组的元素编码为Base64编码
	 * 
	 * @param data
	 *            原字节数组
	 * @return 编码后的字符串
	 */
	public static String encodeBase64(byte[] data)
	{
		StringBuffer out = new StringBuffer(data.length * 4 / 3);
		// Each pass turns three bytes into four characters, and the number of bytes left decides
		// the padding. Example: "Man" (77, 97, 110) splits into 19, 22, 5, 46, giving "TWFu", and
		// a lone "M" gives "TQ==".
		for (int i = 0; i < data.length; i += 3)
		{
			switch (data.length - i)
			{
			case 1:// 加密最后一个字节，后面补两位0，等于号
			{
				out.append(encodeSixBit(data[i] >> 2));
				out.append(encodeSixBit((data[i] & 0x3) << 4));
				out.append("==");
				break;
			}

			case 2:// 加密最后两个字节，后面补一位0，等于号
			{
				out.append(encodeSixBit(data[i] >> 2));
				out.append(encodeSixBit((data[i] & 0x3) << 4 | (data[i + 1] >> 4 & 0x0F)));
				out.append(encodeSixBit((data[i + 1] & 0x0F) << 2));
				out.append("=");
				break;
			}

			default:// 加密最后前面无位补0
			{
				out.append(encodeSixBit(data[i] >> 2));
				out.append(encodeSixBit((data[i] & 0x3) << 4 | (data[i + 1] >> 4 & 0x0F)));
				out.append(encodeSixBit((data[i + 1] & 0x0F) << 2 | (data[i + 2] >> 6 & 0x03)));
				out.append(encodeSixBit(data[i + 2] & 0x3F));
			}
			}
		}
		return out.toString();
	}
	
	// 计算解码后的字节数，格式不正确时返回-1
	private static int countDecodedLength(char[]cipher)
	{
		int l = cipher.length;

		// Counts alphabet characters up to the first '='. Other characters below 256 are skipped,
		// and any character at 256 or above rejects the input because it cannot index the table.
		int len = 0;
		int i0 = 0;
		for (; i0 < l; i0++)
		{
			if (cipher[i0] == '=')
				break;
			if (cipher[i0] >= 256)
				return -1; 

			if (DECODE_TABLE[cipher[i0]] != -1)
				len++;
		}

		int nequal = 0; 
		for (int p = i0; p < l; p++)
		{
			if (cipher[p] == '=')
			{
				nequal++;
				continue;
			}
			else
			{
				if (cipher[p] >= 256)
					return -1; 
				if (DECODE_TABLE[cipher[p]] != -1)
					return -1; 
			}
		}
		if (nequal > 2)
			return -1; 

		// Data plus padding must fill whole 4-character groups, and each group gives 3 bytes less
		// one per '='. Example: "TQ==" has 2 data and 2 padding characters, so 1 * 3 - 2 = 1 byte.
		if ((len + nequal) % 4 != 0)
			return -1; 

		return ((len + nequal) / 4) * 3 - nequal;
	}

	/**
	 * DESC：将Base64字符串解码成字节数组
	 * 
	 * @param encoded
	 *            Base64编码的字符串
	 * @return 解码后的字节数组，格式不正确时返回null
	 */
	public static byte[] decodeBase64(String encoded)
	{
		char[] cipher = encoded.toCharArray();

		int outlen = countDecodedLength(cipher);

		if (outlen == -1)
			return null;
		byte[] r = new byte[outlen];

		int o = 0;
		int b = 0;
		byte[] count = new byte[4];
		int l = cipher.length;

		// Characters outside the alphabet map to -1 and are skipped, so they may appear anywhere.
		// Every fourth kept value completes a group.
		for (int land = 0; land < l; land++)
		{
			byte plaintextByte = DECODE_TABLE[cipher[land]];
			if (plaintextByte != -1)
				count[b++] = plaintextByte;

			if (b == 4)
			{
				r[o++] = (byte) (count[0] << 2 | (count[1] >> 4 & 0X03));
				// A 127 marks padding, so the byte it would complete is not written. This keeps o
				// within the length counted earlier.
				if (count[2] != 127)
					r[o++] = (byte) (count[1] << 4 | (count[2] >> 2 & 0x0F));
				if (count[3] != 127)
					r[o++] = (byte) (count[2] << 6 | count[3]);
				b = 0;
			}
		}

		if (b != 0)
			throw new IllegalStateException();

		return r;
	}

	/**
	 * DESC：实现DES3解密
	 * 
	 * @param skey
	 *            DES3密钥
	 * @param content
	 *            待解密组件
	 * @return 解密后明文组件的字节数组
	 * @throws Exception
	 *             异常
	 */
	public static byte[] decrypt3Des(SecretKey skey, byte[] content)
			throws Exception
	{
		// Only the algorithm is named, so the provider's default mode and padding apply.
		// encrypt3Des names it the same way, which lets the two methods reverse each other.
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.DECRYPT_MODE, skey);
		return cipher.doFinal(content);
	}

	/**
	 * DESC：实现DES3加密
	 * 
	 * @param skey
	 *            DES3密钥
	 * @param content
	 *            待加密组件
	 * @return 加密后密文组件的字节数组
	 * @throws Exception
	 *             异常
	 */
	public static byte[] encrypt3Des(SecretKey skey, byte[] content)
			throws Exception
	{
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, skey);
		return cipher.doFinal(content);
	}

	/**
	 * DESC：构建DES3密钥
	 * 
	 * @param key
	 *            字节数组构建。
	 * @return DES3密钥对象
	 */
	public static SecretKey createDesKey(byte[] key)
	{
		return new SecretKeySpec(key, "DESEDE");
	}

	/**
	 * DESC：加密字符串
	 * 
	 * @param plainString
	 *            原字符串明文
	 * @param key
	 *            加密密钥
	 * @return 加密后的Base64编码字符串
	 */
	public static String encryptString(String plainString, String key)
	{
		String result = null;
		try
		{
			// Key and plaintext bytes use the platform default charset. Any exception, such as a
			// key length DESede does not accept, is printed and null is returned.
			result = encodeBase64(encrypt3Des(
					Base64DesCrypto.createDesKey(key.getBytes()),
					plainString.getBytes()));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * DESC：解密字符串
	 * 
	 * @param cipherString
	 *            Base64编码的密文字符串
	 * @param key
	 *            加密密钥
	 * @return 解密后的明文字符串
	 */
	public static String decryptString(String cipherString, String key)
	{
		String result = null;
		try
		{
			// Null or empty input returns null at once. A malformed Base64 string makes
			// decodeBase64 return null; the failure that follows is caught and also gives null.
			if (!TextUtils.isEmpty(cipherString))
			{
				byte[] plainBytes = decrypt3Des(Base64DesCrypto.createDesKey(key
						.getBytes()), decodeBase64(cipherString));

				result = new String(plainBytes, "utf-8");
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * DESC：将字节数组转换为十六进制字符
	 * 
	 * @param byteArray
	 *            输入字节数组
	 * @return 字节数组对应的十六进制字符串
	 */
	public static String toHexString(byte[] byteArray)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++)
		{
			// Masking with 0xFF reads the byte as 0 to 255, and single digits get a leading zero,
			// so each byte gives exactly two uppercase characters. For example, -1 gives "FF" and
			// 10 gives "0A".
			String s = Integer.toHexString(byteArray[i] & 0xFF);
			if (s.length() == 1)
			{
				s = '0' + s;
			}

			sb.append(s.toUpperCase());
		}

		return sb.toString();
	}
	/**
	 * DESC：将十六进制字符串，转换成对应的字节数组
	 * @param str        带转换的十六进制字符串
	 * @return           转换结果
	 */
	public static byte[] hexToBytes(String str)
	{
		// Empty input returns null. With an odd length the last character is ignored, and a
		// non-hex character throws NumberFormatException. Example: "1F" gives 1 * 16 + 15 = 31.
		if (str.length() < 1)
			return null;

		byte[] result = new byte[str.length() / 2];
		for (int i = 0; i < str.length() / 2; i++)
		{
			int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
			int low = Integer
					.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16);

			result[i] = (byte) (high * 16 + low);
		}

		return result;
	}

	private static final String DEFAULT_KEY = "REPLACE_WITH_24_BYTE_KEY";

	/**
	 * DESC：使用三重DES加密，加密密钥使用默认硬编码密钥，加密结果保存BASE64格式
	 * @param content 待加密字符串
	 * @return 正确加密的密文
	 */
	public static String encryptWithDefaultKey(String content)
	{
		return encryptString(content, DEFAULT_KEY);
	}
	/**
	 * DESC：使用三重DES解密，加密密钥使用默认硬编码密钥，密文为BASE64格式
	 * @param content 待解密字符串
	 * @return 正确解密的明文
	 */
	public static String decryptWithDefaultKey(String content)
	{
		return decryptString(content, DEFAULT_KEY);
	}
}
