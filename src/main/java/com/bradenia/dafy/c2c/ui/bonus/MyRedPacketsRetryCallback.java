package com.bradenia.dafy.c2c.ui.bonus;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class MyRedPacketsRetryCallback extends BaseActivity.CdoLinkHandler {

	final MyRedPacketsActivity activity;

	MyRedPacketsRetryCallback(MyRedPacketsActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
		baseActivity.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onResultCode(TypedRecord record, int code, String message) {
		super.onResultCode(record, code, message);
		activity.refreshListView.onRefreshComplete();

		// On success the list reloads with both flags true; any failure or transport error calls
		// showClaimRetryDialog instead.
		if (code == 0) {
			// 请求达赏列表
			activity.loadRedPackets(true, true);
		} else {
			activity.showClaimRetryDialog();
		}
	}

	@Override
	public void onErrorMessage(String message) {
		activity.showClaimRetryDialog();
	}
}
