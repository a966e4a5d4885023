/*
 * Receives the response to a recharge detail request. On code 0 it copies the cdosUserRecharge
 * record into the activity's detailBean and posts message 0 to the activity's handler. Codes -1
 * and 2 show the server message, any other code posts message 1, and a transport error posts
 * message 2. Every path ends by dismissing the progress dialog.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.util.Log;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.NetworkUtil;

 class RechargeDetailCallback extends BaseActivity.CdoLinkHandler {
    final UserLiveHistoryDatilsActivity activity;

     RechargeDetailCallback(UserLiveHistoryDatilsActivity value, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        // This qualified superclass constructor call is required because CdoLinkHandler is an
        // inner class of BaseActivity and needs an enclosing instance.
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = value;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 resp) {
        int code = resp.getCode();
        String msg = resp.getMessage();
        Log.i(activity.tag, ("cdoResponse=" + cdoResponse));
        if (code == 0) {
            TypedRecord cdoValue = cdoResponse
                    .getStruct("cdosUserRecharge");
            Log.i(activity.tag, ("cdoValue=" + cdoValue));
            // Integer division drops the remainder, so 1050 becomes "10". The real amount instead
            // goes through NetworkUtil.formatMoney.
            activity.detailBean.setAmount(String.valueOf(cdoValue.getLong("lRechargeMoney") / 100));
            activity.detailBean.setPrice(NetworkUtil.formatMoney(cdoValue.getLong("lRechargeRealMoney")));
            activity.detailBean.setTime(cdoValue.getDateTime("dtCreateTime"));
            activity.detailBean.setPhoneNumber(cdoValue.getString("strMobilePhone"));
            activity.detailBean.setSerialNumber(cdoValue.getString("strOrderSn"));
            // The status is stored as a digit string, which the handler's message 0 branch matches
            // against "1", "2" and "3".
            activity.detailBean.setState(String.valueOf(cdoValue.getInt("nStatus")));
            activity.handler.sendEmptyMessage(0);
        } else if (code == -1) {
            activity.showToast(msg);
        } else if (code == 2) {
            activity.showToast(msg);
        } else
            activity.handler.sendEmptyMessage(1);
        // The dialog is dismissed for every code, including after the toast paths.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(String reason, HttpResponse2 response) {
        // The base handler runs first, then message 2 is posted.
        super.onErrorResponse(reason, response);
        activity.handler.sendEmptyMessage(2);
        activity.progressDialog.dismiss();
    }
}
