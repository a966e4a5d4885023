/*
 * Handles the reply to the LicaiBao account-sum request by adding its principal and interest onto
 * the totals that AccumulatedIncomeCallback already stored in the activity, then calling
 * registerListeners on the activity. Only code 0 changes anything; any other code is logged and
 * the totals stay as they were.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.store.value.HttpResponse2;

class AccumulatedLicaiCallback extends BaseActivity.CdoLinkHandler {
    final AccumulatedIncomeActivity activity;

    AccumulatedLicaiCallback(AccumulatedIncomeActivity activity, BaseActivity base, boolean useLoading, boolean useTitleLoading) {
        base.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 response) {
        activity.logMessage("请求成功");
        int code = response.getCode();
        activity.logMessage((new StringBuilder("code=")).append(code).toString());
        if (code == 0) {
            activity.logMessage((new StringBuilder("cdoResponse2=")).append(cdoResponse.toString()).toString());
            TypedRecord cdoLicaiBaoAccountSum = cdoResponse.getStruct("cdoLicaiBaoAccountSum");
            long lTotalPrincipal = cdoLicaiBaoAccountSum.getLong("lPrincipal");
            long lTotalInterest = cdoLicaiBaoAccountSum.getLong("lInterest");
            // Adds rather than assigns, so 50000 already held plus 20000 from this reply leaves
            // principalCents at 70000.
            activity.principalCents = lTotalPrincipal + activity.principalCents;
            activity.interestCents = activity.interestCents + lTotalInterest;
            activity.registerListeners();
        } else {
            activity.logMessage("code不等于0");
        }
    }
}
