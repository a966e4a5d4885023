/*
 * Handles the reply to a repayment submitted from BillDetailsActivity. Code "0X040" shows the
 * server's MSG hint, or a fixed fallback when the hint is empty, and stays on the list. Every
 * other code stores a new Intent in the activity's intent field, opens AllOperateResultActivity
 * with a message and the code, and finishes the activity.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.content.Intent;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.LogUtils;

import org.json.JSONObject;

class RepaymentSubmitCallback extends BaseActivity.JsonResponseHandler {
    final BillDetailsActivity activity;

    RepaymentSubmitCallback(BillDetailsActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        activity.logMessage((new StringBuilder()).append("\u8FDE\u63A5\u6210\u529F code=").append(code).toString());
        String message;
        // Success uses a fixed message; any code other than "0X040" falls through to the mapped
        // error text.
        if (code.equals("000"))
            message = "\u606D\u559C\uFF0C\u8FD8\u6B3E\u7533\u8BF7\u5DF2\u63D0\u4EA4";
        else if (code.equals("0X040")) {
            String hint = response.optString("MSG");
            LogUtils.log("\u501F\u6B3E\u65F6\u95F4\u63D0\u793A", hint);
            if (hint == null || hint.equals("")) {
                activity.showToast("\u7CFB\u7EDF\u7E41\u5FD9,\u8BF7\u7A0D\u540E\u518D\u8FDB\u884C\u501F\u6B3E!");
            } else {
                activity.showToast(hint);
            }
            return;
        } else {
            message = AppConstants.errorMessages.get(code);
        }
        // The Intent is kept in the activity field rather than a local variable, replacing
        // whatever intent was stored there before.
        activity.intent = new Intent(activity.context, AllOperateResultActivity.class);
        activity.intent.putExtra("msg", message);
        activity.intent.putExtra("code", code);
        activity.startActivity(activity.intent);
        activity.finish();
    }
}
