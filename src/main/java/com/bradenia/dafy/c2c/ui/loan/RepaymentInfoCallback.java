/*
 * Handles the repayment-summary reply for AdvanceRepaymentActivity. On code "000" the decrypted
 * DATA becomes a TotalRepaymentInfo, whose principal and remaining amount are copied to
 * totalAmount and leftLoanAmount before the activity registers its listeners. Any other code shows
 * its mapped error text, or a fixed fallback when no text is mapped.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.TotalRepaymentInfo;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONObject;

class RepaymentInfoCallback extends BaseActivity.JsonResponseHandler {
    final AdvanceRepaymentActivity activity;

    RepaymentInfoCallback(AdvanceRepaymentActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        activity.logMessage((new StringBuilder()).append("\u8FDE\u63A5\u6210\u529F code=").append(code).toString());
        if (code.equals("000")) {
            String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
            activity.logMessage((new StringBuilder()).append("\u8FD4\u56DE\u6570\u636E = ").append(data).toString());
            activity.repaymentInfo = AdvanceRepaymentActivity.gson.fromJson(data, TotalRepaymentInfo.class);
            activity.totalAmount = activity.repaymentInfo.getPrincipal();
            activity.leftLoanAmount = activity.repaymentInfo.getLaveMoney();
            // Listeners are registered only after both amounts are set, so anything they trigger
            // sees the loaded values.
            activity.registerListeners();
        } else {
            String message = AppConstants.errorMessages.get(code);
            // TextUtils.isEmpty covers both a missing mapping (null) and an empty string.
            if (TextUtils.isEmpty(message))
                message = "\u672A\u77E5\u9519\u8BEF";
            activity.showToast(message);
        }
    }
}
