/*
 * Stand-in for Umeng social sharing (com.umeng.socialize), which no registry serves. Only the
 * members the app calls (and the few a share manager needs to share); plain: no network. Finishes a platform's single sign-on when its activity returns.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	/** The request code this handler's sign-on activity was started with. */
	public abstract int getRequestCode();

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
