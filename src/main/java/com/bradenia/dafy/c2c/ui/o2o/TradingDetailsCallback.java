/*
 * Handles the trading details reply. Status "1" parses the whole response into
 * O2OTradingDeatilsUIBean and stores it as tradingDetails, which PayAction later reads, then calls
 * registerListeners. Any other status only shows a toast and leaves tradingDetails as it was.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.bean.O2OTradingDeatilsUIBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import org.json.JSONObject;

class TradingDetailsCallback extends BaseActivity.JsonResponseHandler {

	final O2OTradingDetailsActivity activity;

	TradingDetailsCallback(O2OTradingDetailsActivity activity, BaseActivity current,
			boolean useLoading, boolean useTitleLoading) {
		current.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		String status = response.optString("status");
		activity.logMessage("请求成功 status = " + status);
		activity.logMessage("response = " + response);
		if (status.equals("1")) {
			activity.tradingDetails = activity.gson.fromJson(
					response.toString(), O2OTradingDeatilsUIBean.class);
			activity.registerListeners();
		}else{
			activity.showToast("获取数据失败");
		}
	}
}
