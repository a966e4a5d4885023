/*
 * Receives the HTTP reply for a phone number's home area and parses its JSON. It passes province
 * and catName to PhoneRechargeActivity's handler as message what 2, where the handler shows them
 * and closes the loading dialog. Failures and parse errors are only logged.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Bundle;
import android.os.Message;

import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BelongingAreaCallback
    implements HttpUtils.HttpCallback
{
    final PhoneRechargeActivity activity;
    
    BelongingAreaCallback(PhoneRechargeActivity phonerechargeactivity)
    {
        super();
        activity = phonerechargeactivity;
    }

    @Override
    public void onFailure(String s)
    {
    	// No handler message is sent on failure, so nothing here closes the loading dialog.
    	LogUtils.debug(activity.TAG, "\u83B7\u53D6\u53F7\u7801\u5F52\u5C5E\u5730\u5931\u8D25 e = ");
    }

    @Override
    public void onSuccess(String s)
    {
        // the JSON body starts after a 19-character prefix
        s = s.substring(19);
        LogUtils.debug(activity.TAG, (new StringBuilder("result = ")).append(s).toString());
        try
        {
            // getString throws JSONException when either key is missing. That lands in the catch,
            // and no message is sent.
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("catName");
            String s2 = jsonobject.getString("province");
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("province", s2);
            bundle.putString("catName", s1);
            message.what = 2;
            message.setData(bundle);
            activity.handler.sendMessage(message);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
