package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.TotalRepaymentInfo;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import org.json.JSONObject;

/**
 * Loads the repayment totals for the advance-repayment screen. The screen's listeners are attached
 * only after this request succeeds.
 */
class RepaymentInfoCallback extends BaseActivity.JsonResponseHandler {
    final AdvanceRepaymentActivity activity;

    RepaymentInfoCallback(AdvanceRepaymentActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        String s = jsonobject.optString("CODE");
        activity.logMessage((new StringBuilder()).append("\u8FDE\u63A5\u6210\u529F code=").append(s).toString());
        // Only "000" carries DATA. It arrives encrypted and is decrypted before Gson parses it.
        if (s.equals("000")) {
            String s1 = Base64DesCodec.decryptDefault(jsonobject.optString("DATA"));
            activity.logMessage((new StringBuilder()).append("\u8FD4\u56DE\u6570\u636E = ").append(s1).toString());
            activity.repaymentInfo = AdvanceRepaymentActivity.gson.fromJson(s1, TotalRepaymentInfo.class);
            activity.totalAmount = activity.repaymentInfo.getPrincipal();
            activity.leftLoanAmount = activity.repaymentInfo.getLaveMoney();
            activity.registerListeners();
        } else {
            String s2 = AppConstants.errorMessages.get(s);
            // isEmpty also covers a null lookup, so the toast always has some text to show.
            if (TextUtils.isEmpty(s2))
                s2 = "\u672A\u77E5\u9519\u8BEF";
            activity.showToast(s2);
        }
    }
}
