/*
 * Saves an Apache HttpClient cookie store to SharedPrefs under "LocalCookieStore" and rebuilds it
 * later. saveCookies writes each cookie as domain##name##path##value##version and joins cookies
 * with &&. loadCookies splits on the same separators and reads the five fields back in that order,
 * so the two formats must change together.
 */
package com.android.clientengine.util;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * DESC：cookie持久化工具类
 * 
 */
public class CookiePersistence
{
	private static StringBuilder cookieLog = new StringBuilder();
	
	/**
	 * 将本地保存的Cookie保存为一个字符串，中间以[&&]分割，
	 * 每个cookie的属性以[##]分割，解析方式如下述loadCookies()方法一致
	 * @return 是否保存成功
	 */
	public static boolean saveCookies(CookieStore cs)
	{
		String cookieContent = "";
		if (cs != null)
		{
			// cookieLog is a static buffer reused by every call, so it is emptied before each
			// save.
			cookieLog.delete(0, cookieLog.length());
			List<Cookie> localCookies = cs.getCookies();
			
			for(Cookie localCookie : localCookies)
			{
				String domain = localCookie.getDomain();
				String name = localCookie.getName();
				String path = localCookie.getPath();
				String value = localCookie.getValue();
				int version = localCookie.getVersion();
				cookieLog.append(domain + "##" + name + "##"
						+ path+ "##" + value + "##" + version + "&&");
			}
			//去掉最后面的“&&”
			if (cookieLog.length() > 0)
			{
				cookieContent = cookieLog.toString().substring(0,
						cookieLog.toString().length() - 2);
			}
		}
		// A null or empty store writes nothing and returns false. Otherwise the result of
		// SharedPrefs.putString is returned.
		return TextUtils.isEmpty(cookieContent) ? false : SharedPrefs
				.putString("LocalCookieStore", cookieContent);
	}
	
	/**
	 * 解析规则：
	 * cookie之间以“&&”分割，每个cookie的属性以“##”分隔，
	 * 第一个是domain，第二个是名字，第三个是path，第四个是值，第五个是version
	 * 从SharedPreferences中读取到保存的cookie字符串，然后解析字符串，还原为cookie对象集合
	 */
	public static CookieStore loadCookies()
	{
		CookieStore cookieStore = null;
		// Returns null, not an empty store, when nothing was saved. Example: "host##sid##/##x1##0"
		// rebuilds one cookie named sid with value x1, path / and version 0.
		String localCookieStr = SharedPrefs.getPrefs().getString(
				"LocalCookieStore", null);
		if (!TextUtils.isEmpty(localCookieStr))
		{
			cookieStore = new BasicCookieStore();
			String[] cookieKeyValues = localCookieStr.split("&&");
			for (String cookieKeyValue : cookieKeyValues)
			{
				String[] fields = cookieKeyValue.split("##");
				BasicClientCookie cookie = new BasicClientCookie(fields[1], fields[3]);
				cookie.setDomain(fields[0]);
				cookie.setPath(fields[2]);
				cookie.setValue(fields[3]);
				cookie.setVersion(Integer.parseInt(fields[4]));
				cookieStore.addCookie(cookie);
			}
		}
		return cookieStore;
	}
}
