package com.bradenia.dafy.c2c.ui.live;

import android.os.Message;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.ui.BaseActivity;

/**
 * Sends the recharge result to the activity's handler: message 4 on code 0, and message 3 with
 * code and text on any other code.
 */
class RechargeCallback extends BaseActivity.CdoLinkHandler
{
    final PhoneRechargeActivity activity;
    
    RechargeCallback(PhoneRechargeActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading)
    {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(String s, HttpResponse2 httpresponse2)
    {
        super.onErrorResponse(s, httpresponse2);
        activity.showToast(s);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResultData(TypedRecord typedrecord, HttpResponse2 httpresponse2)
    {
    	LogUtils.debug(activity.TAG, (new StringBuilder("ret111=")).append(httpresponse2).toString());
        int i = httpresponse2.getCode();
        String s = httpresponse2.getMessage();
        if(i == 0)
        {
            activity.handler.sendEmptyMessage(4);
        } else
        {
            // obtainMessage takes a pooled Message. arg1 carries the code that the handler checks
            // for 5 and 6.
            Message message = activity.handler.obtainMessage();
            message.obj = s;
            message.arg1 = i;
            message.what = 3;
            activity.handler.sendMessage(message);
        }
        // Dismissed on both paths, after the message is queued.
        activity.loadingDialog.dismiss();
    }
}
