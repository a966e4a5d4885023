/*
 * Handles the response to a transfer request for TransferZhaiQuanActivity. On code 0 it logs the
 * response and calls TransferZhaiQuanActivity.access$1800 with the activity's current tabType and
 * true. Any other code shows the server message followed by "!" as a toast. Network errors only
 * show a toast and log, with no change to the page or the list.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class TransferAssignCallback extends BaseActivity.CdoLinkHandler {

    final TransferZhaiQuanActivity activity;

    TransferAssignCallback(TransferZhaiQuanActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 response) {
        activity.logMessage("TransferZhaiQuan请求成功");
        int cdoCode = response.getCode();
        activity.logMessage("TransferZhaiQuancode=" + cdoCode);
        if (cdoCode == 0) {
            activity.logMessage("cdoResponse=" + cdoResponse.toString());
            TransferZhaiQuanActivity.access$1800(activity, this.activity.tabType, true);
        } else {
            activity.logMessage("cdoResponse=" + cdoResponse.toString());
            activity.logMessage("code=" + cdoCode);
            // If getMessage returns null, string concatenation makes the toast read "null!".
            String str = response.getMessage();
            activity.showToast(str + "!");
        }
    }

    @Override
    public void onErrorResponse(String message, HttpResponse2 response) {
        activity.showToast("TransferZhaiQuan 数据获取失败!");
        activity.logMessage("TransferZhaiQuan 请求失败 onFailure");
    }

}
