/*
 * Handles the bill-list reply for BillDetailsActivity. Code "000" decrypts DATA, parses it into a
 * List of RepaymentItemBean through the RepaymentItemListType token, stores it as billItems and
 * registers the activity's listeners. Code "888" shows a fixed long toast, and any other code
 * shows its mapped error text.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;

import java.util.List;

import org.json.JSONObject;

class BillDetailsCallback extends BaseActivity.JsonResponseHandler {
    final BillDetailsActivity activity;

    BillDetailsCallback(BillDetailsActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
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
            // The TypeToken subclass carries the generic element type; with a plain List class,
            // Gson would build map objects instead of RepaymentItemBean elements.
            activity.billItems = (List) BillDetailsActivity.gson.fromJson(data,  (new RepaymentItemListType(this)).getType());
            activity.registerListeners();
        } else if (code.equals("888")) {
            activity.showLongToast("\u6CA1\u6709\u8FD8\u6B3E\u8BB0\u5F55\u4E86");
        } else {
            activity.showLongToast(AppConstants.errorMessages.get(code));
        }
    }
}
