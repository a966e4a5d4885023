/*
 * Reacts to the version-check reply for AboutActivity. A zero status with a non-null record hands
 * the record's cdoVersion struct to handleVersionResponse. Any other status, or a transport
 * failure, shows the same retry toast.
 */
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

		if (statusCode == 0 && record != null) {
			activity.handleVersionResponse(record.getStruct("cdoVersion"));
		} else {
			// 一次点击只请求一次，失败时提示
			activity.showToast("检查更新失败，请稍后重试");
		}
		// This runs after both branches, so the loading indicator is hidden whether the check
		// succeeded or not.
		activity.showUpdateLoading(false);
	}

	@Override
	public void onFailure(String error, Object extra) {
		super.onFailure(error, extra);

		activity.showToast("检查更新失败，请稍后重试");
		activity.showUpdateLoading(false);
	}
}
