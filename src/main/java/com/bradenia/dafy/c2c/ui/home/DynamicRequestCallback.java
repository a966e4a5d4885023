/*
 * A request callback for the home screen's dynamic transaction data. On status 0 it logs the
 * response, hands it to HomeActivity to display, and stores it in LocalCache under
 * "transaction_dynamic"; any other status shows the server message as a toast.
 */
package com.bradenia.dafy.c2c.ui.home;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class DynamicRequestCallback extends BaseActivity.CdoLinkHandler {
    final HomeActivity homeActivity;

    DynamicRequestCallback(HomeActivity samplingActivity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        // CdoLinkHandler is an inner class of BaseActivity, so the superclass constructor needs an
        // enclosing BaseActivity instance.
        baseActivity.super(useLoading, useTitleLoading);
        homeActivity = samplingActivity;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int statusCode, String message) {
        // The base handler runs first, before any success or failure handling here.
        super.onResultCode(cdoResponse, statusCode, message);

        // Status 0 is the only case treated as success.
        if (statusCode == 0) {
            homeActivity.logMessage("请求成功 cdoResponse=" + cdoResponse);
            homeActivity.applyTransactionData(cdoResponse);

            LocalCache.save("transaction_dynamic", cdoResponse, false);
        } else {
            homeActivity.showToast(message);
        }
    }
}
