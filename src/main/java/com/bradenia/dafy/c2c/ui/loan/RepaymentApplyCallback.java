/*
 * Handles the reply to a repayment application from AdvanceRepaymentActivity. Every outcome except
 * code "0X040" opens AllOperateResultActivity with a message and a code, then finishes the current
 * screen. Code "0X040" only shows the server's MSG hint, or a fixed fallback when the hint is
 * empty, and leaves the user on the form.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.content.Intent;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

import org.json.JSONObject;

/**
 * 提交申请还款的回调处理器
 *
 */
class RepaymentApplyCallback extends BaseActivity.JsonResponseHandler {
    final AdvanceRepaymentActivity activity;

    RepaymentApplyCallback(AdvanceRepaymentActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        activity.logMessage((new StringBuilder()).append("\u8FDE\u63A5\u6210\u529F code=").append(code).toString());
        // The default message is the mapped text for the raw code; the branches below override it
        // for success and for an empty code.
        String message = AppConstants.errorMessages.get(response.optString("CODE"));
        if (code.equals("000")) {
            // Only the success branch records the apply time, taken from Utils.getBeijingTime.
            C2cApp.setLastRepaymentApplyTime(Utils.getBeijingTime());
            message = "\u8FD8\u6B3E\u7533\u8BF7\u5DF2\u7ECF\u63D0\u4EA4!";
        } else if (code.length() == 0) {
            message = "\u7F51\u7EDC\u8D85\u65F6,\u8BF7\u53BB\u4EA4\u6613\u660E\u7EC6\u67E5\u770B\u672C\u6B21\u8FD8\u6B3E\u60C5\u51B5!";
            code = "-1";
        } else if (code.equals("0X040")) {
            String hint = response.optString("MSG");
            LogUtils.log("\u501F\u6B3E\u65F6\u95F4\u63D0\u793A", hint);
            if (hint == null || hint.equals("")) {
                activity.showToast("\u7CFB\u7EDF\u7E41\u5FD9,\u8BF7\u7A0D\u540E\u518D\u8FDB\u884C\u501F\u6B3E!");
            } else {
                activity.showToast(hint);
            }
            return;
        }
        Intent intent = new Intent(activity.context, AllOperateResultActivity.class);
        intent.putExtra("msg", message);
        intent.putExtra("code", code);
        activity.startActivity(intent);
        activity.finish();
    }
}
