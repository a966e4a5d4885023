package com.bradenia.dafy.c2c.ui.more;

import org.json.JSONObject;

/**
 * Handles callback for version status response
 */
class AboutVersionCallback extends com.a.a.http.CdoResponseHandler {

	final AboutActivity activity;

	AboutVersionCallback(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCdoResult(com.lib.data.record.typed.TypedRecord record, JSONObject response,
			com.store.value.HttpResponse2 status) {
		super.onCdoResult(record, response, status);

		int statusCode = status.getCode();
		status.getInfo();

		if (statusCode == 0) {
			if (record == null) {
				activity.startNetworkMonitor();
				return;
			}
			activity.processNewVersion(record.getStruct("cdoVersion"));
		} else if (statusCode == -1) {
			activity.startNetworkMonitor();
			return;
		} else if (statusCode == 1) {
			activity.startNetworkMonitor();
			return;
		}
		activity.checkForAppVersionUpdate(false);
	}

	@Override
	public void onFailure(String error, Object extra) {
		super.onFailure(error, extra);

		activity.startNetworkMonitor();
	}
}
