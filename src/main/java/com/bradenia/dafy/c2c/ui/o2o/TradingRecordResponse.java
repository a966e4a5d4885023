package com.bradenia.dafy.c2c.ui.o2o;

import android.util.Log;

import com.bradenia.dafy.c2c.ui.BaseActivity;

class TradingRecordResponse extends BaseActivity.CdoLinkHandler {

	final O2OTradingRecordActivity activity;
	
	TradingRecordResponse(O2OTradingRecordActivity activity, BaseActivity current,
			boolean useLoading, boolean useTitleLoading) {
		current.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onResultData(com.lib.data.record.typed.TypedRecord res, com.store.value.HttpResponse2 result) {
        int responseCode = result.getCode();
        Log.i(activity.logTag, "cdoResponse= " + res);
        // Any non-zero code returns silently; the red packets menu shows only on 0, and the response is
        // logged either way.
        if (responseCode != 0) {
        	return;
        }
        activity.showRedPacketsMenu();
	}

}
