/*
 * Handles the partial-repayment quote reply for AdvanceRepaymentActivity. On code "000" the
 * decrypted DATA becomes a PartRepaymentQueryBean, and a null bean ends with a toast. Otherwise a
 * confirmation dialog lists the repay amount and interest, plus the breach money when it is not
 * zero. Confirming goes through PartRepaymentConfirmListener, which submits those same three
 * values. Any other code shows its mapped error as a long toast.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.PartRepaymentQueryBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.Utils;

import org.json.JSONObject;

class PartRepaymentQueryCallback extends BaseActivity.JsonResponseHandler {
    final AdvanceRepaymentActivity activity;

    PartRepaymentQueryCallback(AdvanceRepaymentActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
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
            PartRepaymentQueryBean partrepaymentquerybean = AdvanceRepaymentActivity.gson.fromJson(data, PartRepaymentQueryBean.class);
            if (partrepaymentquerybean == null) {
                activity.showToast("\u6570\u636E\u89E3\u6790\u5F02\u5E38");
            } else {
                // The values become doubles only for display through Utils.formatMoney; the
                // confirm step submits the bean's own values, not these doubles.
                double repayAmount = partrepaymentquerybean.getRepayAmount().doubleValue();
                double interest = partrepaymentquerybean.getInterest().doubleValue();
                double penalty = partrepaymentquerybean.getBreachMoney().doubleValue();
                activity.resultBuffer = new StringBuffer();
                activity.resultBuffer.append("\u8FD8\u6B3E\u91D1\u989D:  ").append(Utils.formatMoney(repayAmount)).append("\u5143\n");
                activity.resultBuffer.append("\u652F\u4ED8\u5229\u606F:  ").append(Utils.formatMoney(interest)).append("\u5143 \n");
                // This is an exact compare with zero: a penalty of 0.0 omits the line, while 12.5
                // adds it. Without the penalty line, the closing question follows the interest
                // line after one newline; with it, the question follows a blank line.
                if (penalty != 0.0D)
                    activity.resultBuffer.append("\u8FDD\u7EA6\u91D1\u989D:  ").append(Utils.formatMoney(penalty)).append("\u5143 \n\n");
                activity.resultBuffer.append("\u60A8\u662F\u5426\u8981\u7ACB\u5373\u8FD8\u6B3E\uFF1F");
                // The old dialog is dismissed first so only one prompt is shown. The new dialog is
                // non-cancelable, so only its two buttons close it.
                if (activity.alertDialog != null)
                    activity.alertDialog.dismiss();
                activity.alertDialog = (new MessageDialog(activity.context)).setTitleText("\u8FD8\u6B3E\u786E\u8BA4").setMessage(activity.resultBuffer.toString()).setCancelButton("\u53D6\u6D88", null).setConfirmButton("\u786E\u5B9A", new PartRepaymentConfirmListener(this, partrepaymentquerybean));
                activity.alertDialog.setCancelable(false);
                activity.alertDialog.show();
            }
        } else {
            activity.showLongToast(AppConstants.errorMessages.get(code));
        }
    }
}
