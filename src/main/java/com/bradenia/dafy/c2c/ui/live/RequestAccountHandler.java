/*
 * Handler bound to the looper of the thread that creates it, applying company lookup results to
 * the RequestAccoutActivity it holds.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Handler;
import android.os.Message;

import com.bradenia.dafy.c2c.util.Utils;

/**
 * Handles messages for RequestAccoutActivity. what 0 sets companyText, 1 closes queryLoadingDialog, 2
 * shows an error message, and other codes are ignored.
 */
class RequestAccountHandler extends Handler
{
	final RequestAccoutActivity activity;
    
    RequestAccountHandler(RequestAccoutActivity requestaccoutactivity)
    {
        super();
        activity = requestaccoutactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1: // '\001'
            // Assumes queryLoadingDialog exists before message 1 is sent.
            activity.queryLoadingDialog.cancel();
            break; 
        case 0: // '\0'
            // obj must be a String or the cast throws, and a null obj is shown as the text "null".
            String s = (String)message.obj;
            activity.companyText.setText((new StringBuilder(String.valueOf(s))).toString());
            break; 
        case 2: // '\002'
            Utils.showMessage(activity, "\u672A\u80FD\u83B7\u53D6\u5230\u8BE5\u57CE\u5E02\u7684\u7F34\u8D39\u5355\u4F4D!");
            break; 
        default:
        	break;
        }
    }
}
