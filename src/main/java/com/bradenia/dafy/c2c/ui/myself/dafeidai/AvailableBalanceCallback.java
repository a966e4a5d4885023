/*
 * Handles the balance reply for AvailableBalanceActivity. On code 0 it copies the available,
 * lender, frozen and reward balances from the response into the activity's long fields, then calls
 * registerListeners so the activity can use the new values. On any other code it only logs,
 * leaving the fields untouched and registerListeners uncalled.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.store.value.HttpResponse2;

class AvailableBalanceCallback extends BaseActivity.CdoLinkHandler {
    final AvailableBalanceActivity activity;

    AvailableBalanceCallback(AvailableBalanceActivity activity, BaseActivity base, boolean useLoading, boolean useTitleLoading) {
        base.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 response) {
        activity.logMessage("请求成功");
        int code = response.getCode();
        activity.logMessage((new StringBuilder("code=")).append(code).toString());
        if (code == 0) {
            activity.logMessage((new StringBuilder("cdoResponse=")).append(cdoResponse.toString()).toString());
            activity.availableCents = cdoResponse.getLong("lAvailableBalance");
            activity.accountCents = cdoResponse.getLong("lLenderBalance");
            activity.frozenCents = cdoResponse.getLong("lLenderFrozen");
            activity.inviteRewardCents = cdoResponse.getLong("lRewardAmount");
            activity.registerListeners();
        } else {
            activity.logMessage("数据异常");
        }
    }
}
