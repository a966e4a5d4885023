/*
 * Handles the loan and financing account response for MyselfActivity: on CODE 0000 or 000 it hands
 * the JSON to onMySelfDataLoaded, caches it as loan_and_financing_info and then starts the
 * consumption-account request; other codes show a long toast from AppConstants.errorMessages.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import org.json.JSONObject;

/**
 * 借款和理财账户数据返回handler。
 *
 */
class MyselfLoanInfoHandler extends BaseActivity.JsonResponseHandler {
	final MyselfActivity activity;
	
    MyselfLoanInfoHandler(MyselfActivity activity, BaseActivity callback, boolean useLoading,
                          boolean useTitleLoading) {
		callback.super(useLoading, useTitleLoading);
		this.activity = activity;
	}

    @Override
    public void onSuccess(JSONObject response) {
    	String code = response.optString("CODE");
        activity.logMessage("获取借款和理财账户数据成功 code = " + code);
        if (code.equals("0000") || code.equals("000")) {
            activity.onMySelfDataLoaded(response);
            LocalCache.save("loan_and_financing_info", response, true);
        	
            // The account-and-points request is sent only after this response succeeds, so the two
            // loads run in sequence; on any other code it is not sent.
            activity.requestConsumeAccountAndScore();
        } else {
            activity.showLongToast(AppConstants.errorMessages.get(code));
        }
    }
}
