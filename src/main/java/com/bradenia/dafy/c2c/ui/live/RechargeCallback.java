/*
 * Turns the reply to a recharge submission into a PhoneRechargeActivity handler message. Code 0
 * sends 4, which opens the success result screen. Any other code sends 3 with the code in arg1 and
 * the server message in obj. The loading dialog is dismissed in both the result and error paths.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Message;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class RechargeCallback extends BaseActivity.CdoLinkHandler
{
    final PhoneRechargeActivity activity;
    
    RechargeCallback(PhoneRechargeActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading)
    {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(String errorMessage, HttpResponse2 response)
    {
        super.onErrorResponse(errorMessage, response);
        activity.showToast(errorMessage);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResultData(TypedRecord result, HttpResponse2 response)
    {
    	LogUtils.debug(activity.TAG, (new StringBuilder("ret111=")).append(response).toString());
        int code = response.getCode();
        String msg = response.getMessage();
        if(code == 0)
        {
            activity.handler.sendEmptyMessage(4);
        } else
        {
            // obtainMessage returns a Message already targeted at this handler. arg1 lets the
            // handler tell codes 5 and 6 apart from other failures.
            Message message = activity.handler.obtainMessage();
            message.obj = msg;
            message.arg1 = code;
            message.what = 3;
            activity.handler.sendMessage(message);
        }
        activity.loadingDialog.dismiss();
    }
}
