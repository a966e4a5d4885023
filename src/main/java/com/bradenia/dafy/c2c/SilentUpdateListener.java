/*
 * Handles the result of the silent Umeng update check that C2cApp.checkUpdate starts. Statuses 0
 * to 3 are logged. Only status 0 also serializes the UpdateResponse to the app-update cache path
 * and stores whether that succeeded in the isCacheNewVersion preference.
 */
package com.bradenia.dafy.c2c;

import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.FileUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SilentUpdateListener implements UmengUpdateListener {

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateResponse) {
		switch (updateStatus) {
		case 0: // 有更新
			LogUtils.log("静默下载--友盟发现新版本 (v" + updateResponse.version
					+ ")，正在静默下载...");
			C2cApp.setCacheNewVersion(FileUtils.serializeObject(updateResponse,
					C2cApp.getAppUpdateInfoCachePath()));
			break;
		case 1: // 无更新
			LogUtils.log("静默下载--当前已是最新版本!  v" + C2cApp.versionName);
			break;
		case 2: // 非WiFi网络
			LogUtils.log("静默下载--没有wifi连接， 只在wifi下更新");
			break;
		case 3: // 超时
			LogUtils.log("静默下载--链接超时，请重试!");
			break;
		default:
			break;
		}
	}

}
