/*
 * Handles the interest-calculation reply for an early repayment of a given amount in
 * AdvanceRepaymentActivity. On code "000" the decrypted DATA is parsed into a
 * CalculateInterestBean. A null bean, or one whose is_interest flag is false, ends with a toast.
 * Otherwise a non-cancelable dialog lists the amount and the interest, and its confirm button
 * hands the bean to activity.confirmRepayment through CalculateInterestConfirmListener. Any other
 * code shows its mapped error as a long toast.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.CalculateInterestBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;

import org.json.JSONObject;

class CalculateInterestCallback
        extends BaseActivity.JsonResponseHandler {
    final AdvanceRepaymentActivity activity;
    /**
     * Amount string supplied by the caller. It must be a decimal number, because new
     * BigDecimal(amount) throws NumberFormatException on anything else.
     */
    private final String amount;

    CalculateInterestCallback(AdvanceRepaymentActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, String amount) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        activity.logMessage((new StringBuilder()).append("\u8FDE\u63A5\u6210\u529F code=").append(code).toString());
        if (code.equals("000")) {
            String data = Base64DesCodec.decryptDefault(response.optString("DATA"));
            activity.logMessage((new StringBuilder()).append("\u8FD4\u56DE\u6570\u636E = ").append(data).toString());
            CalculateInterestBean calculateinterestbean = AdvanceRepaymentActivity.gson.fromJson(data, CalculateInterestBean.class);
            if (calculateinterestbean == null) {
                activity.showToast("\u6570\u636E\u89E3\u6790\u5F02\u5E38");
            } else if (!calculateinterestbean.isIs_interest()) {
                activity.showToast("\u8BF7\u5148\u8FDB\u8D26\u5355\u660E\u7EC6\u5904\u7406\u9700\u8981\u8FD8\u6B3E\u7684\u8D26\u5355\uFF0C\u518D\u8FDB\u884C\u8BE5\u64CD\u4F5C!");
            } else {
                // Both values pass through BigDecimal to double only so Utils.formatMoney can
                // display them; for example, an amount of "1500.5" becomes 1500.5.
                double repayAmount = (new BigDecimal(amount)).doubleValue();
                double interest = (new BigDecimal(calculateinterestbean.getInterest())).doubleValue();
                // A fresh buffer each time, so a later reply never appends to the previous dialog
                // text.
                activity.resultBuffer = new StringBuffer();
                activity.resultBuffer.append("\u8FD8\u6B3E\u91D1\u989D:  ").append(Utils.formatMoney(repayAmount)).append("\u5143\n");
                activity.resultBuffer.append("\u652F\u4ED8\u5229\u606F:  ").append(Utils.formatMoney(interest)).append("\u5143 \n\n");
                activity.resultBuffer.append("\u60A8\u662F\u5426\u8981\u7ACB\u5373\u8FD8\u6B3E\uFF1F");
                // Any earlier dialog is dismissed before the field is overwritten, so only one
                // prompt stays on screen.
                if (activity.alertDialog != null)
                    activity.alertDialog.dismiss();
                activity.alertDialog = (new MessageDialog(activity.context)).setTitleText("\u8FD8\u6B3E\u786E\u8BA4").setMessage(activity.resultBuffer.toString()).setCancelButton("\u53D6\u6D88", null).setConfirmButton("\u786E\u5B9A", new CalculateInterestConfirmListener(this, calculateinterestbean));
                activity.alertDialog.setCancelable(false);
                activity.alertDialog.show();
            }
        } else {
            activity.showLongToast(AppConstants.errorMessages.get(code));
        }
    }
}
