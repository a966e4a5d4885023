package com.bradenia.dafy.c2c.ui.more;

import org.json.JSONObject;

/**
 * Handles callback for version status response
 */
class AboutVersionCallback extends com.a.a.d.b_2 {

	final AboutActivity activity;

	AboutVersionCallback(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.b.a.g record, JSONObject response,
			com.a.a.a.c_2 status) {
		super.a(record, response, status);

		int statusCode = status.a();
		status.c();

		if (statusCode == 0 && record != null) {
			activity.handleVersionResponse(record.q("cdoVersion"));
		} else {
			// 一次点击只请求一次，失败时提示
			activity.showToast("检查更新失败，请稍后重试");
		}
		activity.showUpdateLoading(false);
	}

	@Override
	public void a(String error, Object extra) {
		super.a(error, extra);

		activity.showToast("检查更新失败，请稍后重试");
		activity.showUpdateLoading(false);
	}
}
