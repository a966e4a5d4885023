/*
 * Writes the given string to the user-info cache path from preferences on an AsyncTask background
 * thread; the cacheKey field holds the text written, not a key.
 */
package com.bradenia.dafy.c2c;

import android.os.AsyncTask;

import com.bradenia.dafy.c2c.util.FileUtils;

class UserInfoUploadTask extends AsyncTask<Void, Void, Void> {

	final C2cApp app;
	private final String cacheKey;
	
	UserInfoUploadTask(C2cApp app,String cacheKey) {
		this.app = app;
		this.cacheKey = cacheKey;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		FileUtils.writeStringToPath(cacheKey, C2cApp.getUserInfoCachePath(), false);
		return null;
	}
	
}
