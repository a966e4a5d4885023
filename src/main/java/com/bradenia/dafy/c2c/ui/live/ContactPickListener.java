/*
 * Watches the phone input. When the text is 13 characters long, it formats the text and asks the
 * activity to look up that number.
 */
package com.bradenia.dafy.c2c.ui.live;

import com.android.clientengine.view.EditTextWatcher;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

class ContactPickListener
    implements EditTextWatcher.TextChangeListener
{
    final PhoneRechargeActivity activity;
    
    ContactPickListener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onTextChange(String s)
    {
    	LogUtils.debug(activity.TAG, "\u624B\u52A8\u8F93\u5165");
        // Any other length, shorter or longer, triggers no lookup.
        if(s.length() == 13)
        {
            String s1 = Utils.formatPhoneNumber(s);
            activity.queryByPhone(s1);
        }
    }
}
