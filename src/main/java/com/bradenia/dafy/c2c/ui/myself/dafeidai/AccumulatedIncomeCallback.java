/*
 * Handles the reply to the accumulated-income request. On code 0 it copies the interest sum and
 * total amount into the activity as decimal strings, stores received principal and interest as
 * longs, and then hands control to requestLicaiBaoAccountSum. Any other code is only logged, so no
 * further request or screen update follows. It extends BaseActivity's inner CdoLinkHandler, which
 * is why the constructor calls super through the enclosing BaseActivity instance.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.store.value.HttpResponse2;

/**
 * Loads the accumulated income and received totals into AccumulatedIncomeActivity, then calls
 * requestLicaiBaoAccountSum.
 */
class AccumulatedIncomeCallback extends BaseActivity.CdoLinkHandler {
    final AccumulatedIncomeActivity activity;

    AccumulatedIncomeCallback(AccumulatedIncomeActivity activity, BaseActivity base, boolean useLoading, boolean useTitleLoading) {
        base.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 response) {
        activity.logMessage("请求成功");
        int code = response.getCode();
        activity.logMessage((new StringBuilder("code=")).append(code).toString());
        if (code == 0) {
            activity.logMessage((new StringBuilder("cdoResponse1=")).append(cdoResponse.toString()).toString());
            // The long is turned into its decimal text, so 12345 is kept as "12345"; the invest
            // total below is stored the same way.
            activity.totalIncomeCents = (new StringBuilder(String.valueOf(cdoResponse.getLong("cdolInterestSum")))).toString();
            activity.investCents = (new StringBuilder(String.valueOf(cdoResponse.getLong("cdolTotalAmount")))).toString();
            TypedRecord cdoReceivedDetail = cdoResponse.getStruct("cdoReceivedDetail");
            // These two fields are plain assignments, while AccumulatedLicaiCallback adds its own
            // amounts onto them, so they have to be set before that callback runs or its sums
            // would be overwritten.
            activity.principalCents = cdoReceivedDetail.getLong("lTotalPrincipal");
            activity.interestCents = cdoReceivedDetail.getLong("lTotalInterest");
            activity.logMessage((new StringBuilder("mleijitouzi=")).append(activity.investCents).toString());
            activity.requestLicaiBaoAccountSum();
        } else {
            activity.logMessage("code不等于0");
        }
    }
}
