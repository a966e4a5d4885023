/*
 * Handles the banner request's response. On result code 0 it shows the banners and caches the
 * record; otherwise it shows the server message as a toast. When the request finishes, it starts
 * the platform-statistics request.
 */
package com.bradenia.dafy.c2c.ui.home;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class BannerRequestCallback extends BaseActivity.CdoLinkHandler {
	final HomeActivity activity;
	
	BannerRequestCallback(HomeActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
		// Qualified superclass constructor call: baseActivity becomes the enclosing instance of
		// the inner CdoLinkHandler.
		baseActivity.super(useLoading, useTitleLoading);
		this.activity = activity;
	}
	
	@Override
	public void onResultCode(TypedRecord rootRecord, int resultCode,
			String msg) {
		super.onResultCode(rootRecord, resultCode, msg);
		activity.logMessage("获取首页轮播图数据成功 code = " + resultCode);
		if (resultCode == 0) {
			activity.applyBannerData(rootRecord);
			// The key must equal HomeActivity.bannerUrlKey so showCachedHomeData can read it back.
			LocalCache.save("home_banner_url", rootRecord, false);
		} else {
			activity.showToast(msg);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after the base handler's onFinish, so the statistics request follows the banner
		// request whether or not it succeeded.
		activity.requestTerraceData();
	}
}
