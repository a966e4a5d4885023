/*
 * Handles the platform-statistics response. On result code 0 it updates the statistics rows and
 * caches the record; otherwise it shows the server message as a toast, and error messages are
 * shown as toasts too. Its onFinish only delegates to the base handler, so no further request is
 * chained.
 */
package com.bradenia.dafy.c2c.ui.home;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class TerraceDataRequestCallback extends BaseActivity.CdoLinkHandler {
	final HomeActivity activity;
	
	TerraceDataRequestCallback(HomeActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
		// Qualified superclass constructor call: baseActivity becomes the enclosing instance of
		// the inner CdoLinkHandler.
		baseActivity.super(useLoading, useTitleLoading);
		this.activity = activity;
	}
	
	@Override
	public void onResultCode(TypedRecord rootRecord, int resultCode,
			String msg) {
		super.onResultCode(rootRecord, resultCode, msg);
		if (resultCode == 0) {
			activity.applyTerraceData(rootRecord);
			// The key must equal HomeActivity.terraceDateKey, which showCachedHomeData loads at
			// startup. The data is shown before it is cached.
			LocalCache
					.save("terrace_date_total",
							rootRecord, false);
		} else {
			activity.showToast(msg);
		}
	}
	
	@Override
	public void onErrorMessage(String errorMessage) {
		// The base handler runs first, then the same message is shown as a toast.
		super.onErrorMessage(errorMessage);
		activity.showToast(errorMessage);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
