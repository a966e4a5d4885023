/*
 * Stand-in for Umeng social sharing (com.umeng.socialize), which no registry serves. Only the
 * members the app calls (and the few a share manager needs to share); plain: no network. The sign-on handlers registered for sharing.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
	private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.add(handler);
	}

	/** The handler whose sign-on used this request code, or null. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : ssoHandlers) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}
}
